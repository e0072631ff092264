/*
 * Handles two switches on the settings screen through the SettingsActivity's view model. id 0 sets
 * the Bluetooth headset mic preference. When it is turned on, id 0 also changes the audio API
 * type, posts a reset event and shows a message. id 1 saves ad consent, combining the ad relevance
 * radio group with the new switch state. Any other id throws.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.RadioGroup;

import app.settings.AudioSettingsViewModel;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.settings.SettingsActivity;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which of the shared toggle actions this instance performs.
    public final int id;
    public final Object target;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Stays false unless id 1 finds the relevant-ads button checked, so any other radio
        // choice, or none at all, counts as non-relevant ads.
        boolean seeRelevantAds = false;
        if (this.id != 0) {
            if (this.id != 1) {
                throw null;
            }
            SettingsActivity settingsActivity = (SettingsActivity) this.target;
            AudioSettingsViewModel viewModel = settingsActivity.getViewModel();
            RadioGroup radioGroup = (RadioGroup) ((SettingsActivity) this.target).findViewCached(R.id.rgAdRelevance);
            if (radioGroup.getCheckedRadioButtonId() == R.id.rbAdRelevant) {
                seeRelevantAds = true;
            }
            // The first argument is the ad choice and the second is the switch that changed. For
            // example, relevant ads selected and the switch turned off give updateConsent(true,
            // false).
            viewModel.updateConsent(seeRelevantAds, isChecked);
            return;
        }
        SettingsActivity settingsActivity = (SettingsActivity) this.target;
        AudioSettingsViewModel viewModel = settingsActivity.getViewModel();
        viewModel.service.preferBluetoothHeadsetMic(isChecked);
        if (isChecked) {
            // Only turning the switch on changes the API type; turning it off leaves the type as
            // it was. The reset event is posted with a null value, so observers react to the event
            // itself, not to its content.
            viewModel.setApiType(2);
            viewModel.apiTypeResetEvent.setValue(null);
            viewModel.showMessage(viewModel.getFormattedString(R.string.changed_audio_api_type_to_default));
        }
    }

    public SettingsToggleListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
