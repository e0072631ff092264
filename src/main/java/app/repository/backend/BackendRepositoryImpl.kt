/*
 * Keeps a backend device record for this phone in step with the server, and also handles the other
 * backend calls: analytics upload, preference updates, recording listing and download, and trial
 * start. Construction registers for connectivity broadcasts through ConnectionBuddy, launches a
 * device load when a backend id is already cached, and starts the looping coroutine routine. Once
 * permissions are completed, that loop compares the local device identity with the server record
 * and then adopts, updates, deletes or creates it. Within this class, deviceModel changes only
 * through setDeviceModel, which persists it, writes a marker file and notifies callbacks; its
 * presence sets the loop delay and decides whether connectivity events restart the loop.
 */
package app.repository.backend

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.provider.Settings
import app.consent.PermissionsHelper
import app.data.billing.LicenseGate
import app.data.json.adapter.MoshiHelper
import app.hearing.result.ErrorResult
import app.hearing.result.FlowResult
import app.hearing.result.Result
import app.hearing.result.SuccessResult
import app.network.api.RetrofitApiClient
import app.network.call.await
import app.network.call.parseError
import app.preferences.PreferencesHelper
import app.ui.spinner.AesCryptoKt
import com.brasadex.hearing.data.model.remote.analytics.AnalyticsEventModel
import com.brasadex.hearing.data.model.remote.analytics.BackendAnalyticsModel
import com.brasadex.hearing.data.model.remote.device.BackendDeviceModel
import com.brasadex.hearing.data.model.remote.preferences.BackendPreferencesModel
import com.brasadex.hearing.data.model.remote.recordings.RecordingModel
import com.brasadex.hearing.data.model.remote.recordings.RecordingsListModel
import com.zplesac.connectionbuddy.ConnectionBuddy
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener
import com.zplesac.connectionbuddy.models.ConnectivityEvent
import com.zplesac.connectionbuddy.receivers.NetworkChangeReceiver
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackendRepositoryImpl @JvmOverloads constructor(
    @JvmField val context: Context,
    val retrofitApiClient: RetrofitApiClient,
    private val preferencesHelper: PreferencesHelper,
    permissionsHelper: PermissionsHelper,
    private val billingRepository: LicenseGate,
    private val moshiHelper: MoshiHelper,
    connectionBuddy: ConnectionBuddy = ConnectionBuddy.getInstance()
) : BackendRepository, ConnectivityChangeListener {

    /**
     * Each read builds a fresh Job on the Main dispatcher. Coroutines launched here therefore run
     * on Main and share no parent job, so they can be stopped only through their own Job handles,
     * as routineJob is.
     */
    override val coroutineContext get() = Main + Job()

    /**
     * Listeners added by setDeviceListener; every one is called with each new model passed to
     * setDeviceModel.
     */
    private val callbacks = mutableListOf<DeviceCallback>()

    /**
     * Restored from the JSON that setDeviceModel writes under the same key; it is null when
     * nothing is stored. It is declared before the init block so that getBackendId there already
     * sees it.
     */
    private var deviceModel: BackendDeviceModel? = preferencesHelper.getString("KEY_DEVICE_BACKEND_MODEL1")?.let {
        preferencesHelper.moshiHelper.backendDeviceAdapter.fromJson(it)
    }

    /**
     * Handle to the running loop, so that onConnectionChange and restartDeviceSync can cancel it
     * before starting a new one and only one loop runs.
     */
    private var routineJob: Job? = null

    init {
        // Registers this repository for connectivity change events
        val notifyOnRegistration = connectionBuddy.configuration.notifyImmediately
        // The key is this object's toString(), so a second registration for the same instance is
        // skipped.
        if (!connectionBuddy.networkReceiversHashMap.containsKey(toString())) {
            val connected = connectionBuddy.hasNetworkConnection()
            val cache = connectionBuddy.configuration.networkEventsCache
            // The cache is rewritten, and a notification may be sent, only when the stored state
            // differs from the current one (for example, stored false, now true) or when nothing
            // is stored yet; an unchanged state is left alone.
            if (cache.isLastNetworkStateStored(this) && cache.getLastNetworkState(this) != connected) {
                cache.cache.put(toString(), connected)
                if (notifyOnRegistration) {
                    connectionBuddy.notifyConnectionChange(connected, this)
                }
            } else if (!cache.isLastNetworkStateStored(this)) {
                cache.cache.put(toString(), connected)
                if (notifyOnRegistration) {
                    connectionBuddy.notifyConnectionChange(connected, this)
                }
            }
            val filter = IntentFilter()
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
            // The receiver is stored under the same key that the check above looks up.
            val receiver = NetworkChangeReceiver(this, this)
            connectionBuddy.networkReceiversHashMap.put(toString(), receiver)
            connectionBuddy.configuration.context.registerReceiver(receiver, filter)
        }
        // This is launched on Main and not awaited, so construction does not wait for the server;
        // it happens only when a backend id was restored from preferences.
        getBackendId()?.let {
            launch {
                LoadDeviceRoutine(this@BackendRepositoryImpl, it).run()
            }
        }
        routineJob = routine()
    }

    /**
     * Restarts the loop only when event.state.value is 1 and no device is loaded, so registration is
     * retried at once instead of waiting out the 60 s delay.
     */
    override fun onConnectionChange(event: ConnectivityEvent) {
        if (event.state.value == 1) {
            if (deviceModel == null) {
                // The old loop is cancelled first, so two loops never run side by side; the new
                // loop runs its first attempt without an initial delay.
                routineJob?.cancel()
                routineJob = routine()
            }
        }
    }

    /**
     * Only a SuccessResult stores the model. On failure deviceModel stays null, so the loop tries
     * again after the 60 s delay.
     */
    private suspend fun createBackendDevice(deviceUUID: String, systemName: String, purchaseToken: String?) {
        val result = withContext(IO) {
            CreateDeviceRoutine(
                this@BackendRepositoryImpl,
                deviceUUID,
                systemName,
                purchaseToken
            ).run()
        }
        if (result is SuccessResult) {
            setDeviceModel(result.value)
        }
    }

    /**
     * Creates an empty file in filesDir, named from AesCryptoKt.encrypt(backendId) plus ".hex". It
     * returns false if the directory cannot be made, if an IOException occurs, or if the file
     * already exists; the shown callers ignore the result.
     */
    suspend fun saveBackendIdOnInternalStorage(backendId: String) : Boolean {
        return withContext(IO) {
            context.filesDir.let {
                if (!it.exists()) {
                    if (!it.mkdirs()) {
                        return@withContext false
                    }
                }
                // createNewFile leaves an existing file untouched and returns false, so repeated
                // calls with the same id add no files.
                return@withContext try {
                    File(it, "${AesCryptoKt.encrypt(backendId)}.hex").createNewFile()
                } catch(io : IOException) {
                    false
                }
            }
        }
    }

    /**
     * Order of steps: the field, then preferences, then the marker file, then callbacks. Every
     * shown caller reaches it on Main, so callbacks run on the main thread. With null, the
     * marker-file step is skipped, but callbacks still receive null.
     */
    private fun setDeviceModel(deviceModel: BackendDeviceModel?) {
        this.deviceModel = deviceModel
        preferencesHelper.setString("KEY_DEVICE_BACKEND_MODEL1", preferencesHelper.moshiHelper.backendDeviceAdapter.toJson(deviceModel))
        deviceModel?.let {
            // Launched separately so the caller does not wait for the file write, which
            // saveBackendIdOnInternalStorage moves to IO itself.
            launch {
                saveBackendIdOnInternalStorage(it.id)
            }
        }
        callbacks.forEach {
            it.onDeviceLoaded(deviceModel)
        }
    }

    /**
     * The events are wrapped in one BackendAnalyticsModel per call; the Result from await is
     * returned as it is.
     */
    override suspend fun sendAnalyticsEvents(
        backendId: String,
        events: List<AnalyticsEventModel>
    ): Result<Unit> {
        return withContext(IO) {
            retrofitApiClient.serverApi.uploadAnalytics(
                backendId,
                BackendAnalyticsModel(
                    events
                )
            ).await()
        }
    }

    /**
     * Downloads recording.url and writes the body to cacheDir under recording.name. A FlowResult
     * is reported as ErrorResult(null), just like a rejected path.
     */
    override suspend fun saveRecording(recording: RecordingModel): Result<File> {
        return withContext(IO){

            val response = retrofitApiClient.serverApi.downloadFile(recording.url).await()

            when (response) {
                is ErrorResult -> ErrorResult(response.error)
                is FlowResult -> ErrorResult(null)
                is SuccessResult -> {
                    val target = File(context.cacheDir, recording.name)
                    // This rejects names that resolve outside cacheDir: a name such as "../x"
                    // resolves to cacheDir's parent and yields ErrorResult(null) before any file
                    // is opened.
                    if (!isInsideDirectory(target, context.cacheDir)) {
                        ErrorResult(null)
                    } else {
                        // Both streams are closed by use once the copy ends, whether or not it
                        // succeeds.
                        val writtenToDisk = target.let { file ->
                            response.value.byteStream().use { inputStream ->
                                FileOutputStream(file).use { outputStream ->
                                    inputStream.copyTo(outputStream)
                                }
                            }
                            file
                        }

                        SuccessResult(writtenToDisk)
                    }
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The separator is
     * appended so that, for example, "/a/cache2/f" does not count as inside "/a/cache", and the
     * directory itself does not count as inside itself either.
     */
    private fun isInsideDirectory(file: File, directory: File): Boolean {
        val basePath = directory.canonicalFile.path
        val targetPath = file.canonicalFile.path
        return targetPath.startsWith(basePath + File.separator)
    }

    /**
     * When checkStoredId is true and GetBackendIdContinuation yields a non-null id that differs
     * from the cached one, the cached device is cleared on Main before the loop restarts. A null
     * id clears nothing.
     */
    override suspend fun restartDeviceSync(checkStoredId: Boolean) {
        routineJob?.cancel()
        withContext(IO) {
            if (checkStoredId) {
                withContext(IO) {
                    val previousId = withContext(IO, GetBackendIdContinuation(this@BackendRepositoryImpl, null) as suspend CoroutineScope.() -> String?)
                    if (previousId != null && previousId != getBackendId()) {
                        withContext(Main) { setDeviceModel(null) }
                    }
                }
            }
        }
        // The loop is restarted whichever branch ran above, and its first attempt runs straight
        // away.
        routineJob = routine()
    }

    override suspend fun savePreferences(
        backendId: String,
        preferences: BackendPreferencesModel
    ) = withContext(IO) { retrofitApiClient.serverApi.updatePreferences(backendId, preferences).await() }

    /**
     * Used by the loop; unlike startTrialPeriod, it does not store the returned device.
     */
    override suspend fun loadDevice(backendId: String) : Result<BackendDeviceModel> {
        return withContext(IO) {
            retrofitApiClient.serverApi.fetchDevice(backendId).await()
        }
    }

    override suspend fun loadRecordings(): Result<RecordingsListModel> {
        return withContext(IO) {
            retrofitApiClient.serverApi.fetchRecordings().await()
        }
    }

    /**
     * On success the returned device becomes the cached one (via Main), and the same result is
     * handed back to the caller.
     */
    override suspend fun startTrialPeriod(backendId: String): Result<BackendDeviceModel> {
        return withContext(IO) {
            val result = retrofitApiClient.serverApi.startTrial(backendId).await()
            if (result is SuccessResult) {
                withContext(Main) {
                    setDeviceModel(result.value)
                }
            }
            result
        }
    }

    /**
     * The callback is called at once with the cached device, which may be null.
     */
    override fun setDeviceListener(deviceCallback: DeviceCallback) {
        callbacks.add(deviceCallback)
        deviceCallback.onDeviceLoaded(getCachedDevice())
    }

    /**
     * Null until a device is restored, loaded or created.
     */
    override fun getBackendId() : String? {
        return deviceModel?.id
    }

    override fun getCachedDevice(): BackendDeviceModel? = deviceModel

    /**
     * Each pass runs start() only when permissions are completed, then waits. A return inside
     * start() ends just that attempt, not the loop.
     */
    private fun routine() = launch {
        while (isActive) {
            if (preferencesHelper.isPermissionsCompleted) {
                suspend fun start() {
                    // Whitespace is stripped and the parts are upper-cased, so a manufacturer
                    // "Acme Co" with model "Phone 2" gives "ACMECO_PHONE2"; this must equal the
                    // server's model field for a match.
                    @SuppressLint("DefaultLocale")
                    val systemName =
                        "${Build.MANUFACTURER.replace("\\s".toRegex(), "").uppercase(Locale.getDefault())}_${
                            Build.MODEL.replace("\\s".toRegex(), "").uppercase(Locale.getDefault())
                        }"

                    // A null or blank ANDROID_ID is turned into an exception so that the
                    // KEY_GENERATED_UUID preference is used instead. If that is also missing,
                    // IllegalStateException leaves start() and the loop.
                    val deviceUUID: String = try {
                        Settings.Secure.getString(
                            context.contentResolver,
                            Settings.Secure.ANDROID_ID
                        ).also {
                            if (it.isNullOrBlank()) throw Exception()
                        }
                    } catch (e: Exception) {
                        preferencesHelper.getString("KEY_GENERATED_UUID")
                            ?: throw IllegalStateException()
                    }

                    val purchaseToken = billingRepository.getProductId()

                    // A cached id is preferred, and its marker file is rewritten. Otherwise an id
                    // comes from GetBackendIdContinuation on IO, and null skips straight to device
                    // creation.
                    val backendId = getBackendId()?.let {
                        saveBackendIdOnInternalStorage(it)
                        it
                    } ?: withContext(IO, GetBackendIdContinuation(this@BackendRepositoryImpl, null) as suspend CoroutineScope.() -> String?)

                    if (backendId != null) {
                        val loadDeviceResult = loadDevice(backendId)
                        if (loadDeviceResult is SuccessResult) {
                            val loadedDevice = loadDeviceResult.value
                            val serverPurchaseToken = loadedDevice.premiumToken

                            // Purchase tokens match when equal (both null included) or when the
                            // local one contains the server one.
                            if (deviceUUID == loadedDevice.deviceId && systemName == loadedDevice.model &&
                                (purchaseToken == serverPurchaseToken || (
                                        serverPurchaseToken != null &&
                                            purchaseToken != null &&
                                            purchaseToken.contains(serverPurchaseToken))
                                        )) {
                                // All three fields match (for example, a local token "abc123"
                                // against a server token "abc"), so the server record is adopted
                                // without an update.
                                setDeviceModel(loadedDevice)
                                return
                            } else {
                                // A mismatch in deviceId, model or token sends the local values to
                                // UpdateDeviceRoutine on IO.
                                val updateDeviceResult = withContext(IO) {
                                    UpdateDeviceRoutine(
                                        this@BackendRepositoryImpl,
                                        backendId,
                                        deviceUUID,
                                        systemName,
                                        purchaseToken
                                    ).run()
                                }
                                if (updateDeviceResult is SuccessResult) {
                                    setDeviceModel(updateDeviceResult.value)
                                    return
                                } else if (updateDeviceResult is FlowResult) {
                                    // Only a parsed "VALIDATION" error deletes the id and falls
                                    // through to creating a new device. Any other code, an
                                    // unparsed body or an ErrorResult ends this attempt until the
                                    // next pass.
                                    val backendError =
                                        updateDeviceResult.flow?.let { parseError(it, moshiHelper) }
                                    if (backendError != null) {
                                        if (backendError.code == "VALIDATION") {
                                            withContext(IO, DeleteBackendIdContinuation(this@BackendRepositoryImpl, null) as suspend CoroutineScope.() -> Unit?)
                                        } else return
                                    } else {
                                        return
                                    }
                                } else {
                                    return
                                }
                            }
                        } else if (loadDeviceResult is FlowResult) {
                            // Only "DEVICE_NOT_FOUND" leads to deletion and re-creation; every
                            // other failure waits for the next pass.
                            val backendError = loadDeviceResult.flow?.let { parseError(it, moshiHelper) }
                            if (backendError != null) {
                                if (backendError.code == "DEVICE_NOT_FOUND") {
                                    withContext(IO, DeleteBackendIdContinuation(this@BackendRepositoryImpl, null) as suspend CoroutineScope.() -> Unit?)
                                } else return
                            } else {
                                return
                            }
                        } else {
                            return
                        }
                    }

                    // Reached when no backend id exists, or after the id was deleted on a
                    // "VALIDATION" or "DEVICE_NOT_FOUND" error.
                    createBackendDevice(deviceUUID, systemName, purchaseToken)
                }

                start()
            }
            // Retries every minute until a device is registered, then every ten minutes
            delay(if (deviceModel == null) 60000L else 600000L)
        }

    }

}
