package app.setup

import android.os.Build

class CalibrateLambda(
    private val viewModel: SetupViewModel,
) {

    suspend operator fun invoke() {
        // 2 equals STATE_CALIBRATING, so headset connect and disconnect events stop changing the
        // state while calibration runs.
        viewModel.headsetState.value = 2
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
            viewModel.backendPreferencesRepository.apiType = apiType
            viewModel.setupService.apiType = apiType
            viewModel.backendPreferencesRepository.sampleRate = it.sampleRate
            viewModel.setupService.sampleRate = it.sampleRate
            viewModel.backendPreferencesRepository.channelCount = it.channelCount
            viewModel.setupService.channelCount = it.channelCount
            viewModel.backendPreferencesRepository.inputPreset = it.audioSource
            viewModel.setupService.audioSource = it.audioSource
        }

        // 3 equals STATE_CALIBRATED. It is set even when calibrate() returned null, so the next
        // step is still the hearing test.
        viewModel.headsetState.value = 3
        viewModel.updateSetupStep()
    }
}
