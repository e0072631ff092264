/*
 * Chooses the splash screen's outcome by listening on the audio service connection. onAction runs
 * when the connection reports an action, or at once if a binder already exists. It posts 1 or 2 to
 * resultLiveData. The first time RECORD_AUDIO is granted after setup, it also restarts device sync
 * with the current write-storage permission. The listener is removed in onCleared.
 */
package app.ui.splash

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.audio.ActionListener
import app.audio.AudioServiceConnection
import app.base.BaseViewModel
import app.consent.PermissionsHelper
import app.repository.backend.BackendRepository
import app.ui.spinner.SingleLiveEvent
import kotlinx.coroutines.launch

class SplashViewModel(
    private val audioServiceConnection: AudioServiceConnection,
    private val permissionsHelper: PermissionsHelper,
    private val backendRepository: BackendRepository,
) : BaseViewModel(), ActionListener {
    @JvmField val resultLiveData = SingleLiveEvent<Int>()

    init {
        audioServiceConnection.listeners.add(this)
        // An existing binder means the check runs right away instead of waiting for a callback.
        if (audioServiceConnection.binder != null)
            onAction()
    }

    override fun onCleared() {
        super.onCleared()

        // The connection can no longer call back into a cleared view model.
        audioServiceConnection.listeners.remove(this)
    }

    override fun onAction() {
        // 1 when setup isn't completed or RECORD_AUDIO is denied, 2 when it is granted.
        var result = 1

        if (preferencesHelper.isSetupCompleted()) {
            if (ContextCompat.checkSelfPermission(permissionsHelper.context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                result = 2
                if (!preferencesHelper.isStorageRequested()) {
                    // The flag is set before the coroutine starts, so later calls skip the sync
                    // restart.
                    preferencesHelper.setStorageRequested(true)
                    launch {
                        val allowed = ContextCompat
                            .checkSelfPermission(permissionsHelper.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        backendRepository.restartDeviceSync(allowed)
                    }
                }
            }
        }

        resultLiveData.value = result
    }
}
