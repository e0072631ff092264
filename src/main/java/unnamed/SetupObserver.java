/*
 * One Observer class serves four observed values of SetupActivity, with kind choosing the branch.
 * Kind 0 moves the consent flipper, the action-bar title and the step indicator to the current
 * setup step. Kind 1 updates the calibration panel for the headset state. Kind 2 shows a long
 * toast, and kind 3 opens MainActivity and finishes setup. Every branch casts target to
 * SetupActivity and looks its views up through findViewCached. Step and state values that match no
 * constant fall through and change nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import app.audio.route.AudioUtils;
import app.hearing.model.headset.HeadsetModel;
import app.setup.SetupViewModel;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.main.MainActivity;
import com.brasadex.hearing.ui.setup.SetupActivity;
import com.google.android.material.button.MaterialButton;
import com.shuhart.stepview.StepView;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

public final class SetupObserver<T> implements Observer<T> {

    public final int kind;
    public final Object target;

    public SetupObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * target must be a SetupActivity. t is a Number for kinds 0 and 1, a String for 2, and a
     * Boolean for 3. Any other kind throws NullPointerException.
     */
    @Override public final void onChanged(T t) {
        int kind = this.kind;
        if (kind == 0) {
            // t is unboxed through Number, so any boxed numeric type works; a null value throws
            // NullPointerException.
            int setupStep = ((Number) t).intValue();
            // The four steps map in order to flipper child and step index 0 to 3: data consent,
            // recording permission, audio calibration and hearing test. Each step also sets its
            // own title string.
            if (setupStep == SetupViewModel.STEP_DATA_CONSENT) {
                ViewFlipper viewFlipper = (ViewFlipper) ((SetupActivity) target).findViewCached(R.id.vfConsent);
                Intrinsics.checkNotNullExpressionValue(viewFlipper, "vfConsent");
                AudioUtils.setDisplayedChild(viewFlipper, 0);
                ActionBar actionBar = ((SetupActivity) target).getSupportActionBar();
                // getSupportActionBar returns null when the activity has no action bar; the title
                // is then skipped, while the flipper and step view still update.
                if (actionBar != null) {
                    actionBar.setTitle(((SetupActivity) target).getString(R.string.terms_and_conditions));
                }
                StepView stepView = (StepView) ((SetupActivity) target).findViewCached(R.id.svConsent);
                // Moves the step indicator to the same index as the flipper child shown above.
                stepView.go(0, true);
            }
            else if (setupStep == SetupViewModel.STEP_RECORDING_PERMISSION) {
                ViewFlipper viewFlipper = (ViewFlipper) ((SetupActivity) target).findViewCached(R.id.vfConsent);
                Intrinsics.checkNotNullExpressionValue(viewFlipper, "vfConsent");
                AudioUtils.setDisplayedChild(viewFlipper, 1);
                ActionBar actionBar = ((SetupActivity) target).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(((SetupActivity) target).getString(R.string.app_permissions));
                }
                StepView stepView = (StepView) ((SetupActivity) target).findViewCached(R.id.svConsent);
                stepView.go(1, true);
            }
            else if (setupStep == SetupViewModel.STEP_AUDIO_CALIBRATION) {
                ViewFlipper viewFlipper = (ViewFlipper) ((SetupActivity) target).findViewCached(R.id.vfConsent);
                Intrinsics.checkNotNullExpressionValue(viewFlipper, "vfConsent");
                AudioUtils.setDisplayedChild(viewFlipper, 2);
                ActionBar actionBar = ((SetupActivity) target).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(((SetupActivity) target).getString(R.string.headphones_setup));
                }
                StepView stepView = (StepView) ((SetupActivity) target).findViewCached(R.id.svConsent);
                stepView.go(2, true);
            }
            else if (setupStep == SetupViewModel.STEP_HEARING_TEST) {
                ViewFlipper viewFlipper = (ViewFlipper) ((SetupActivity) target).findViewCached(R.id.vfConsent);
                Intrinsics.checkNotNullExpressionValue(viewFlipper, "vfConsent");
                AudioUtils.setDisplayedChild(viewFlipper, 3);
                ActionBar actionBar = ((SetupActivity) target).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(((SetupActivity) target).getString(R.string.hearing_test));
                }
                StepView stepView = (StepView) ((SetupActivity) target).findViewCached(R.id.svConsent);
                stepView.go(3, true);
            }
        } else if (kind == 1) {
            // Headset state values other than the three handled below leave the calibration views
            // unchanged.
            int headsetState = ((Number) t).intValue();
            // Idle shows the flipper's first child and leaves the progress bar and buttons as they
            // were.
            if (headsetState == SetupViewModel.STATE_IDLE) {
                ViewFlipper viewFlipper = (ViewFlipper) ((SetupActivity) target).findViewCached(R.id.vfCalibration);
                Intrinsics.checkNotNullExpressionValue(viewFlipper, "vfCalibration");
                AudioUtils.setDisplayedChild(viewFlipper, 0);
            }
            else if (headsetState == SetupViewModel.STATE_CONNECTED) {
                ViewFlipper viewFlipper = (ViewFlipper) ((SetupActivity) target).findViewCached(R.id.vfCalibration);
                Intrinsics.checkNotNullExpressionValue(viewFlipper, "vfCalibration");
                AudioUtils.setDisplayedChild(viewFlipper, 1);
                // Connected and calibrating share flipper child 1; connected hides the progress
                // bar that calibrating shows.
                View progressBar = (ProgressBar) ((SetupActivity) target).findViewCached(R.id.pbSetupCalibration);
                Intrinsics.checkNotNullExpressionValue(progressBar, "pbSetupCalibration");
                progressBar.setVisibility(View.GONE);
                TextView connectedName = (AppCompatTextView) ((SetupActivity) target).findViewCached(R.id.tvSetupConnectedHeadphonesName);
                Intrinsics.checkNotNullExpressionValue(connectedName, "tvSetupConnectedHeadphonesName");
                SetupViewModel viewModel = ((SetupActivity) target).getViewModel();
                // The route monitor may report no current device; in that case, or when
                // getDisplayName returns null, the label shows the unknown headphones string.
                HeadsetModel headset = viewModel.setupService.getRouteMonitor().getCurrentDevice();
                String headsetName = headset == null ? null : headset.getDisplayName(viewModel.getAppContext());
                connectedName.setText(headsetName == null ? ((SetupActivity) target).getString(R.string.unknown_headphones) :
                        headsetName);
            }
            else if (headsetState == SetupViewModel.STATE_CALIBRATING) {
                // Both buttons are disabled while calibrating, and no branch in this observer
                // enables them again.
                MaterialButton skipButton = (MaterialButton) ((SetupActivity) target).findViewCached(R.id.btnSetupSkip);
                Intrinsics.checkNotNullExpressionValue(skipButton, "btnSetupSkip");
                skipButton.setEnabled(false);
                MaterialButton calibrateButton = (MaterialButton) ((SetupActivity) target).findViewCached(R.id.btnSetupCalibrate);
                Intrinsics.checkNotNullExpressionValue(calibrateButton, "btnSetupCalibrate");
                calibrateButton.setEnabled(false);
                ViewFlipper viewFlipper = (ViewFlipper) ((SetupActivity) target).findViewCached(R.id.vfCalibration);
                Intrinsics.checkNotNullExpressionValue(viewFlipper, "vfCalibration");
                AudioUtils.setDisplayedChild(viewFlipper, 1);
                View progressBar = (ProgressBar) ((SetupActivity) target).findViewCached(R.id.pbSetupCalibration);
                Intrinsics.checkNotNullExpressionValue(progressBar, "pbSetupCalibration");
                progressBar.setVisibility(View.VISIBLE);
            }
        } else if (kind == 2) {
            // A long toast, unlike the short one in GetPremiumObserver.
            String message = (String) t;
            Toast toast =
                    Toast.makeText(((SetupActivity) target), message, Toast.LENGTH_LONG);
            toast.show();
            Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText(\u2026         show()\n        }");
        } else if (kind == 3) {
            // Unboxing a null value throws NullPointerException; false leaves the screen as it is.
            boolean shouldSwitchScreens = (Boolean) t;
            if (shouldSwitchScreens) {
                Activity activity = (SetupActivity) target;
                // Starts MainActivity with no extras, passed as an empty Pair array, then finishes
                // this activity so it leaves the back stack.
                AnkoInternals.internalStartActivity(activity, MainActivity.class, Arrays.copyOf(new Pair[0], 0));
                activity.finish();
            }
            return;
        } else {
            throw null;
        }
    }
}
