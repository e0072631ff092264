package app.audio.settings

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

// The coroutine body that AudioSettingsController hands to launch; the third argument is the
// completion a coroutine body is built with, unused here.
class UploadPreferencesRoutine(
    private val repository: AudioSettingsController,
    private val key : String,
    completion: Continuation<Unit>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    suspend fun run() {
        // Waits 30 seconds; cancelling during the wait skips the upload.
        kotlinx.coroutines.delay(30 * 1000)
        repository.backendRepository.savePreferences(key, repository.backendPreferences)
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        ::run.startCoroutineUninterceptedOrReturn(continuation)

}
