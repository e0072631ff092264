/*
 * Keeps the consent settings in step with the ad-relevance radio buttons: a check change on either
 * button sends the ad choice, together with the crash-report switch's current state, to the view
 * model's updateConsent.
 */
package app.settings;

import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.settings.SettingsActivity;

public final class AdRelevanceListener implements RadioGroup.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public AdRelevanceListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        AudioSettingsViewModel viewModel;
        boolean isSeenRelevantAds;

        switch (checkedId) {
            case R.id.rbAdRelevant: {
                viewModel = this.activity.getViewModel();
                isSeenRelevantAds = true;

                break;
            }
            case R.id.rbAdNotRelevant: {
                viewModel = this.activity.getViewModel();
                isSeenRelevantAds = false;

                break;
            }
            default: {
                // Any other button is ignored.
                return;
            }
        }

        // The switch is read when the radio change happens, so saving the ad choice also saves the
        // crash-report choice already on screen instead of replacing it.
        SwitchCompat switchCrashReports = (SwitchCompat) this.activity.findCachedView(R.id.switchCrashReports);
        boolean crashReportingEnabled = switchCrashReports.isChecked();

        viewModel.updateConsent(isSeenRelevantAds, crashReportingEnabled);
    }

}
