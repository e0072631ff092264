package app.repository.backend

import app.data.remote.call.await
import com.brasadex.hearing.data.model.remote.device.BackendDeviceBody

class UpdateDeviceRoutine(
    private val repository: BackendRepositoryImpl,
    private val deviceId: String,
    private val deviceName: String,
    private val deviceModel: String,
    private val serialNumber: String
) {
    /**
     * The id goes as a separate argument, so the body is built from name, model and serial number.
     */
    suspend fun run() =
        await(
            repository.retrofitHelper.api
                .updateDevice(deviceId, BackendDeviceBody(deviceName, deviceModel, serialNumber))
        )
}
