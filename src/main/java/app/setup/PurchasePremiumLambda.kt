package app.setup

import android.app.Activity
import com.brasadex.hearing.R

class PurchasePremiumLambda(
    private val viewModel: SetupViewModel,
    private val activity: Activity,
    private val seeRelevantAds: Boolean
) {

    suspend operator fun invoke() {
        // Consent is stored only after activation succeeds. onStateChanged then uses it when
        // access is expiring or empty.
        if (!viewModel.premiumAccessRepository.activate(activity)) {
            viewModel.showMessage(viewModel.getFormattedString(R.string.google_play_error))
        } else {
            viewModel.storedConsent = seeRelevantAds
        }
    }
}
