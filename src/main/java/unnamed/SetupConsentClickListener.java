/*
 * Handles the consent step of setup on the SetupActivity for four ids. Ids 0 and 1 track and open
 * the terms and privacy pages, id 2 opens the crash reporting terms, and id 3 confirms the consent
 * choice. Confirming reads the ad relevance radio group and the crash reporting switch. Paying for
 * no ads starts a purchase coroutine in the view model's scope, and any other choice saves consent
 * right away. Any other id throws.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import app.setup.PurchasePremiumLambda;
import app.setup.SetupViewModel;
import app.hearing.core.support.android.view.ext.util.AudioUtils;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.setup.SetupActivity;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SetupConsentClickListener implements View.OnClickListener {
    // Selects which of the shared click actions this instance performs.
    public final int id;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // The ad relevance flag, used only by id 3. It starts true and becomes false unless the
        // relevant-ads button is checked.
        boolean z = true;
        if (this.id != 0) {
            if (this.id != 1) {
                if (this.id != 2) {
                    if (this.id != 3) {
                        throw null;
                    }
                    RadioGroup radioGroup = (RadioGroup) ((SetupActivity) this.target).findViewCached(R.id.rgConsentAdRelevance);
                    int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                    // The pay-for-ad-free choice skips saveConsent here and hands the crash switch
                    // state to PurchasePremiumLambda instead. Every other choice, including no
                    // selection, saves consent at once.
                    if (checkedRadioButtonId != R.id.rbConsentPayForAdFree) {
                        SetupViewModel viewModel = ((SetupActivity) this.target).getViewModel();
                        if (checkedRadioButtonId != R.id.rbConsentAdRelevant) {
                            z = false;
                        }
                        SwitchCompat switchCompat = (SwitchCompat) ((SetupActivity) this.target).findViewCached(R.id.switchConsentCrashlytics);
                        // Example: non-relevant ads selected and the switch on give
                        // saveConsent(false, true).
                        viewModel.saveConsent(z, switchCompat.isChecked());
                    } else {
                        SetupViewModel viewModel = ((SetupActivity) this.target).getViewModel();
                        SetupActivity setupActivity = (SetupActivity) this.target;
                        SwitchCompat switchCompat2 = (SwitchCompat) ((SetupActivity) this.target).findViewCached(R.id.switchConsentCrashlytics);
                        // launch returns at once, so the click does not wait for the purchase. The
                        // activity is passed along with the view model and the switch state.
                        BuildersKt.launch(viewModel, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PurchasePremiumLambda(viewModel, setupActivity, switchCompat2.isChecked(), null));
                    }
                } else {
                    AudioUtils.openUrl((SetupActivity) this.target, "https://firebase.google.com/terms/crashlytics/");
                }
            } else {
                ((SetupActivity) this.target).getViewModel().analyticsRepository.trackShowPrivacyPolicy();
                AudioUtils.openUrl((SetupActivity) this.target, "https://home.vendor.example/privacy-policy/");
            }
        } else {
            ((SetupActivity) this.target).getViewModel().analyticsRepository.trackShowTermsOfService();
            AudioUtils.openUrl((SetupActivity) this.target, "https://home.vendor.example/terms-of-service/");
        }
    }

    public SetupConsentClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
