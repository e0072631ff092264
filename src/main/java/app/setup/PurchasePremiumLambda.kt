package app.setup

import android.app.Activity
import com.brasadex.hearing.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

// The coroutine body SetupConsentClickListener hands to launch; the last argument is the completion
// a coroutine body is built with, unused here.
class PurchasePremiumLambda(
    private val viewModel: SetupViewModel,
    private val activity: Activity,
    private val seeRelevantAds: Boolean,
    completion: Continuation<Unit>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    suspend operator fun invoke() {
        // Consent is stored only after activation succeeds. onStateChanged then uses it when
        // access is expiring or empty.
        if (!viewModel.premiumAccessRepository.activate(activity)) {
            viewModel.showMessage(viewModel.getFormattedString(R.string.google_play_error))
        } else {
            viewModel.storedConsent = seeRelevantAds
        }
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(continuation)
}
