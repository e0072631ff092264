package app.repository.backend

class LoadDeviceRoutine(
    private val repository: BackendRepositoryImpl,
    private val deviceId: String) {

    /**
     * Only stores the id in internal storage; no backend request is made.
     */
    suspend fun run() {
        repository.saveBackendIdOnInternalStorage(deviceId);
    }

}
