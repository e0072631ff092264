package app.settings.audio

import android.app.Activity
import com.brasadex.hearing.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

// The coroutine body GetPremiumClickListener hands to launch; the last argument is the completion a
// coroutine body is built with, unused here.
class BuyPremiumVersion(
    private val viewModel: AudioSettingsViewModel,
    private val activity: Activity,
    completion: Continuation<Unit>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    suspend operator fun invoke() {
        // activate returns true once the Play sheet opened, not when the purchase is made: the
        // settings are applied when the purchase makes access premium (onStateChanged). Any other
        // result shows the Google Play error.
        val result = viewModel.premiumAccessRepository.activate(activity)

        if (result) {
            viewModel.purchaseStarted = true
        } else {
            viewModel.showMessage(viewModel.getFormattedString(R.string.google_play_error))
        }
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(continuation)
}
