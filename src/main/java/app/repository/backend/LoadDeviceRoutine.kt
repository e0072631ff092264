/*
 * Stores the given backend id in the repository's internal storage.
 */
package app.repository.backend

class LoadDeviceRoutine(
    private val repository: BackendRepositoryImpl,
    private val backendId: String) {

    suspend fun run() {
        repository.saveBackendIdOnInternalStorage(backendId);
    }

}
