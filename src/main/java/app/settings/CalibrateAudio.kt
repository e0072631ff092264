/*
 * Runs audio calibration through the service while the calibrating flag is set. When a result
 * comes back, it stores the API type, sample rate, channel count and input preset, and resets the
 * enhancement mode to 0.
 */
package app.settings

import android.os.Build
import androidx.lifecycle.viewModelScope
import com.brasadex.hearing.data.model.local.audio.AudioCalibrationModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun AudioSettingsViewModel.calibrate() {
    viewModelScope.launch {
        calibrating.value = true
        val result: AudioCalibrationModel? = withContext(Dispatchers.Main) {
            service.calibrate()
        }
        // A null result leaves every stored setting unchanged.
        if (result != null) {
            // API type 0 only on Android 9+ when the calibration reports type 2, otherwise type 2
            setApiType(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && result.apiType == 2) 0 else 2)
            setSampleRate(result.sampleRate)
            setChannelCount(result.channelCount)
            setInputPreset(result.inputPreset)
            setEnhancementMode(0)
        }
        // The flag is cleared whether or not a result came back.
        calibrating.value = false
    }
}
