/*
 * Requests an app update in a coroutine, but only once the current time is past the stored
 * reminder timeout.
 */
package app.base

import android.app.Activity
import kotlinx.coroutines.launch

fun BaseViewModel.updateAppIfNeeded(activity: Activity) {
    launch {
        // An unset timeout reads as 0, so the check passes.
        val timeout = preferencesHelper.preferences.getLong("KEY_TIMEOUT_APP_UPDATE_REMINDER", 0L)
        if (System.currentTimeMillis() > timeout)
            appUpdateHelper.requestAppUpdateIfNeeded(activity)
    }
}
