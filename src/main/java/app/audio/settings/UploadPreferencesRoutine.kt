package app.audio.settings

class UploadPreferencesRoutine(
    private val repository: AudioSettingsController,
    private val key : String

) {
    suspend fun run() {
        // Waits 30 seconds; cancelling during the wait skips the upload.
        kotlinx.coroutines.delay(30 * 1000)
        repository.backendRepository.savePreferences(key, repository.backendPreferences)
    }


}
