package app.repository.backend

import app.network.call.await
import com.brasadex.hearing.data.model.remote.device.BackendDeviceBody

class UpdateDeviceRoutine(
    private val repository: BackendRepositoryImpl,
    private val backendId: String,
    private val deviceId: String,
    private val model: String,
    private val premiumToken: String?
) {
    /**
     * The backend id goes in the path, so the body is built from device id, model and token.
     */
    suspend fun run() =
        (
            repository.retrofitApiClient.serverApi
                .updateDevice(backendId, BackendDeviceBody(deviceId, model, premiumToken))
        ).await()
}
