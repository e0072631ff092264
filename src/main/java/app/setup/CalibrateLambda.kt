package app.setup

import android.os.Build
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

// The coroutine body SetupClickListener hands to launch; the second argument is the completion a
// coroutine body is built with, unused here.
class CalibrateLambda(
    private val viewModel: SetupViewModel,
    completion: Continuation<Unit>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    suspend operator fun invoke() {
        // STATE_CALIBRATING stops headset connect and disconnect events from changing the state
        // while calibration runs.
        viewModel.headsetState.value = SetupViewModel.STATE_CALIBRATING
        val audioCalibrationModel = viewModel.setupService.calibrate()

        audioCalibrationModel?.let {
            // On P or later, a model apiType of 2 is stored as 0; every other case is stored as 2.
            // Each value is written to both the preferences and the service.
            val apiType = if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                it.apiType == 2
            ) {
                0
            } else {
                2
            }
            viewModel.backendPreferencesRepository.setApiType(apiType)
            viewModel.setupService.setApiType(apiType)
            viewModel.backendPreferencesRepository.setSampleRate(it.sampleRate)
            viewModel.setupService.setSampleRate(it.sampleRate)
            viewModel.backendPreferencesRepository.setChannelCount(it.channelCount)
            viewModel.setupService.setChannelCount(it.channelCount)
            viewModel.backendPreferencesRepository.setInputPreset(it.inputPreset)
            viewModel.setupService.setAudioRecordSource(it.inputPreset)
        }

        // STATE_CALIBRATED is set even when calibrate() returned null, so the next step is still
        // the hearing test.
        viewModel.headsetState.value = SetupViewModel.STATE_CALIBRATED
        viewModel.updateSetupStep()
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(continuation)
}
