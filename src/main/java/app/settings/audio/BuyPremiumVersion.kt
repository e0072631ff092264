package app.settings.audio

import android.app.Activity
import com.brasadex.hearing.R

class BuyPremiumVersion(
    private val viewModel: GetPremiumViewModel,
    private val activity: Activity
) {
    suspend operator fun invoke() {
        // activate returns true only on success; any other result shows the Google Play error.
        val result = viewModel.premiumAccessRepository.activate(activity)

        if (result) {
            viewModel.applySettings()
        } else {
            viewModel.showMessage(viewModel.getFormattedString(R.string.google_play_error))
        }
    }
}
