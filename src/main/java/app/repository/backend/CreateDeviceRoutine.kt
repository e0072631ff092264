package app.repository.backend

import app.data.remote.call.await
import com.brasadex.hearing.data.model.remote.device.BackendDeviceBody

class CreateDeviceRoutine(
    private val repository: BackendRepositoryImpl,
    private val deviceId: String,
    private val deviceName: String,
    private val deviceModel: String)
    {

    /**
     * Registers the device with the backend and suspends until the call yields a Session.
     */
    suspend fun run(): Session {
        return await(
            repository.retrofitHelper.api
                .createDevice(BackendDeviceBody(deviceId, deviceName, deviceModel))
        )
    }
}
