/*
 * Handles clicks on the premium screen by launching a coroutine in the scope of the
 * GetPremiumActivity's AudioSettingsViewModel. id 0 starts a trial period through
 * StartTrialPeriod, and id 1 buys the premium version through BuyPremiumVersion, which also gets
 * the activity. Any other id ends in throw null, which raises a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.settings.audio.AudioSettingsViewModel;
import app.settings.audio.BuyPremiumVersion;
import app.settings.audio.StartTrialPeriod;

import com.brasadex.hearing.ui.hearing_test.premium.GetPremiumActivity;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class GetPremiumClickListener implements View.OnClickListener {
    // Selects which of the shared click actions this instance performs.
    public final int id;
    /**
     * Cast to GetPremiumActivity on each click, so a target of another type fails only when a
     * click arrives.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        if (this.id != 0) {
            if (this.id != 1) {
                throw null;
            }
            AudioSettingsViewModel viewModel = ((GetPremiumActivity) this.target).getViewModel();
            // launch returns at once, so onClick does not wait for the purchase.
            // EmptyCoroutineContext adds nothing, so the coroutine runs in the view model scope's
            // own context.
            BuildersKt.launch(viewModel, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BuyPremiumVersion(viewModel, (GetPremiumActivity) this.target, null));
            return;
        }
        AudioSettingsViewModel viewModel = ((GetPremiumActivity) this.target).getViewModel();
        BuildersKt.launch(viewModel, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartTrialPeriod(viewModel, null));
    }

    public GetPremiumClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
