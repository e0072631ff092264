/*
 * Waits three seconds, asks for the in-app review, and saves the current time in preferences only
 * when the request returns true.
 */
package app.ui.main

import android.app.Activity
import androidx.core.content.edit
import kotlinx.coroutines.delay

class ShowReviewDialog(
    private val viewModel: MainViewModel,
    private val activity: Activity,
) {
    suspend operator fun invoke() {
        delay(3000)

        if (viewModel.inAppReviewHelper.requestInAppReview(activity)) {
            val currentTimeMillis = System.currentTimeMillis()
            viewModel.preferencesHelper.preferences.edit {
                putLong("KEY_APP_SHOWED_REVIEW_DIALOG_TIME", currentTimeMillis)
            }
        }
    }
}
