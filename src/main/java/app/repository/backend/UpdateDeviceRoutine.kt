package app.repository.backend

import app.network.call.await
import com.brasadex.hearing.data.model.remote.device.BackendDeviceBody

class UpdateDeviceRoutine(
    private val repository: BackendRepositoryImpl,
    private val deviceId: String,
    private val deviceName: String,
    private val deviceModel: String,
    private val serialNumber: String?
) {
    /**
     * The id goes as a separate argument, so the body is built from name, model and serial number.
     */
    suspend fun run() =
        (
            repository.retrofitHelper.serverApi
                .updateDevice(deviceId, BackendDeviceBody(deviceName, deviceModel, serialNumber))
        ).await()
}
