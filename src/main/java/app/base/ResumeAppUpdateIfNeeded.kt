/*
 * Launches a coroutine in which the update helper resumes an app update.
 */
package app.base

import kotlinx.coroutines.launch

fun BaseViewModel.resumeAppUpdateIfNeeded() {
    launch {
        appUpdateHelper.resumeAppUpdateIfNeeded()
    }
}
