/*
 * Handles two buttons of SetupActivity, chosen by kind. Kind 0 marks the headset calibrated and
 * advances the setup step. Kind 1 starts calibration by launching a CalibrateLambda coroutine,
 * with the view model serving as its scope. Any other kind throws NullPointerException.
 */
package unnamed;

import android.view.View;

import app.setup.CalibrateLambda;
import app.setup.SetupViewModel;

import com.brasadex.hearing.ui.setup.SetupActivity;

import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SetupClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public SetupClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            // target must be a SetupActivity, or the cast throws ClassCastException.
            SetupActivity setupActivity = (SetupActivity) target;
            SetupViewModel viewModel = setupActivity.getViewModel();
            // Sets STATE_CALIBRATED before asking the view model to move to the next step.
            viewModel.headsetState.setValue(SetupViewModel.STATE_CALIBRATED);
            viewModel.updateSetupStep();
        } else if (kind == 1) {
            SetupActivity setupActivity = (SetupActivity) target;
            SetupViewModel viewModel = setupActivity.getViewModel();
            Objects.requireNonNull(viewModel);
            // A null view model fails at requireNonNull before launch is reached.
            BuildersKt.launch(viewModel, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CalibrateLambda(viewModel, null));
        } else {
            throw null;
        }
    }
}
