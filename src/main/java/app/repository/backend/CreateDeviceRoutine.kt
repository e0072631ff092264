package app.repository.backend

import app.hearing.result.Result
import app.network.call.await
import com.brasadex.hearing.data.model.remote.device.BackendDeviceBody
import com.brasadex.hearing.data.model.remote.device.BackendDeviceModel

class CreateDeviceRoutine(
    private val repository: BackendRepositoryImpl,
    private val deviceId: String,
    private val deviceName: String,
    private val deviceModel: String?)
    {

    /**
     * Registers the device with the backend and suspends until the call yields its Result.
     */
    suspend fun run(): Result<BackendDeviceModel> {
        return (
            repository.retrofitHelper.serverApi
                .registerDevice(BackendDeviceBody(deviceId, deviceName, deviceModel))
        ).await()
    }
}
