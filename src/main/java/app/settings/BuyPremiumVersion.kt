/*
 * Starts premium activation in the view model scope and shows the store error message when
 * activation returns false.
 */
package app.settings

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.brasadex.hearing.R
import kotlinx.coroutines.launch

fun AudioSettingsViewModel.buyPremiumVersion(activity: Activity) {
    viewModelScope.launch {
        val result = premiumAccessRepository.activate(activity)
        if (!result) {
            showMessage(getFormattedString(R.string.google_play_error))
        }
    }
}
