package app.repository.backend

import app.hearing.result.Result
import app.network.call.await
import com.brasadex.hearing.data.model.remote.device.BackendDeviceBody
import com.brasadex.hearing.data.model.remote.device.BackendDeviceModel

class CreateDeviceRoutine(
    private val repository: BackendRepositoryImpl,
    private val deviceId: String,
    private val model: String,
    private val premiumToken: String?)
    {

    /**
     * Registers the device with the backend and suspends until the call yields its Result.
     */
    suspend fun run(): Result<BackendDeviceModel> {
        return (
            repository.retrofitApiClient.serverApi
                .registerDevice(BackendDeviceBody(deviceId, model, premiumToken))
        ).await()
    }
}
