package app.audio.settings

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

// The coroutine body that AudioSettingsController hands to launch; the third argument is the
// completion a coroutine body is built with, unused here.
class UploadPreferencesRoutine(
    private val controller: AudioSettingsController,
    private val backendId : String,
    completion: Continuation<Unit>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    suspend fun run() {
        // Waits 30 seconds; cancelling during the wait skips the upload.
        kotlinx.coroutines.delay(30 * 1000)
        controller.backendRepository.savePreferences(backendId, controller.backendPreferences)
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        ::run.startCoroutineUninterceptedOrReturn(continuation)

}
