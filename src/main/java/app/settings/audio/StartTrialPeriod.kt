package app.settings.audio

import app.hearing.result.SuccessResult
import com.brasadex.hearing.R

class StartTrialPeriod(
    private val viewModel: GetPremiumViewModel,
) {
    suspend operator fun invoke() {
        // premiumAccess stays true while the trial request runs and is reset to false once a
        // result is handled.
        viewModel.premiumAccess.value = true
        when (val result = viewModel.premiumAccessRepository.extendTrial()) {
            is SuccessResult -> if (result.value) {
                viewModel.applySettings()
            } else {
                viewModel.showMessage(viewModel.getFormattedString(R.string.trial_period_unavailable))
            }
            else -> viewModel.showMessage(
                viewModel.getFormattedString(R.string.cannot_start_trial))
        }
        viewModel.premiumAccess.value = false
    }
}
