/*
 * Asks the user to confirm before starting a trial period: a click builds a yes/cancel dialog and
 * hands it to AudioUtils.showDialog, and only the yes button calls startTrialPeriod on the
 * settings activity's view model.
 */
package app.settings;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.settings.SettingsActivity;

import app.hearing.core.data.local.audio.headset.helper.AudioUtils;

public final class StartTrialClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public StartTrialClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.confirm_action);

        String message = activity.getString(R.string.start_trial_period_confirmation);
        builder.setMessage(message);

        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            AudioSettingsViewModel viewModel = this.activity.getViewModel();
            // Launch the trial start in the view model's coroutine scope.
            StartTrialPeriodKt.startTrialPeriod(viewModel);
        });
        // Cancel has no listener, so it only closes the dialog and starts nothing.
        builder.setNegativeButton(R.string.cancel, null);

        AudioUtils.showDialog(builder);
    }
}
