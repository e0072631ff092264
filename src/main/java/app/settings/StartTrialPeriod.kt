/*
 * Asks the premium repository to extend the trial while trialLoading is set. It shows one message
 * when the trial is unavailable and another when the call does not succeed.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import app.hearing.result.SuccessResult
import com.brasadex.hearing.R
import kotlinx.coroutines.launch

fun AudioSettingsViewModel.startTrialPeriod() {
    viewModelScope.launch {
        trialLoading.value = true
        when (val result = premiumAccessRepository.extendTrial()) {
            is SuccessResult -> {
                // A success holding false means no trial was granted.
                if (!result.value)
                    showMessage(getFormattedString(R.string.trial_period_unavailable))
            }
            else -> showMessage(getFormattedString(R.string.cannot_start_trial))
        }
        trialLoading.value = false
    }
}
