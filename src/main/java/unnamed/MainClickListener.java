/*
 * Routes clicks from MainActivity's controls by kind, a value fixed per instance. Kinds 0 and 1
 * open the volume and equalizer sheets, kind 2 toggles audio playback, and kinds 3 to 9 act on the
 * effects sheet. Each branch reads target as MainActivity and forwards to its view model, popup or
 * bottom sheets. The listener holds no state besides kind and target.
 */
package unnamed;

import android.view.View;
import android.widget.Spinner;

import app.audio.route.AudioUtils;
import app.channel.Channel;
import app.equalizer.profile.RecordingSpinnerAdapter;
import app.ui.main.MainViewModel;

import com.brasadex.hearing.R;
import com.brasadex.hearing.data.model.remote.analytics.OpenScreenData;
import com.brasadex.hearing.ui.main.MainActivity;

public final class MainClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public MainClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * All kinds need target to be a MainActivity; any other kind throws NullPointerException. Kinds 3
     * to 9 serve the effects sheet: 3 opens the equalizer profiles popup, 4 closes the sheet, 5 and 6
     * retry the environment and voice recording downloads, 7 plays or stops the recordings test, 8
     * the frequency sweep, and 9 switches the spectrum chart between compact (0) and full (1) mode.
     */
    @Override public final void onClick(View view) {
        if (kind == 0) {
            // Opens the volume sheet only when the equalizer and headset-disconnected sheets are
            // both hidden, so this click never stacks it over them; the screen is tracked before
            // the sheet is shown.
            if (AudioUtils.isHidden(((MainActivity) target).bottomSheetEqualizer) && AudioUtils.isHidden(((MainActivity) target).bottomSheetHeadsetDisconnected)) {
                ((MainActivity) target).getViewModel().analyticsRepository.trackScreen(OpenScreenData.Screen.VOLUME_CONTROLS);
                AudioUtils.show(((MainActivity) target).bottomSheetVolume);
            }
        } else if (kind == 1) {
            // Same guard as kind 0, except that it checks the volume sheet instead of the
            // equalizer sheet.
            if (AudioUtils.isHidden(((MainActivity) target).bottomSheetVolume) && AudioUtils.isHidden(((MainActivity) target).bottomSheetHeadsetDisconnected)) {
                ((MainActivity) target).getViewModel().analyticsRepository.trackScreen(OpenScreenData.Screen.EQUALIZER);
                AudioUtils.show(((MainActivity) target).bottomSheetEqualizer);
            }
        } else if (kind == 2) {
            ((MainActivity) target).getViewModel().toggleAudioPlaying();
        } else if (kind == 3) {
            ((MainActivity) target).equalizerPopup.showAsDropDown(view);
        } else if (kind == 4) {
            AudioUtils.hideSheet(((MainActivity) target).bottomSheetEqualizer);
        } else if (kind == 5 || kind == 6) {
            // Kind 5 reads the environment spinner and passes Channel.ENVIRONMENT; kind 6 reads
            // the voice spinner and passes Channel.VOICE.
            Spinner spinner = (Spinner) ((MainActivity) target).findViewCached(kind == 5 ? R.id.spinnerTestEnvironment : R.id.spinnerTestVoice);
            // Assumes the spinner's adapter is a RecordingSpinnerAdapter, whose getValue turns the
            // selected position into the argument for downloadAudioRecording; any other adapter
            // type throws ClassCastException.
            RecordingSpinnerAdapter adapter = (RecordingSpinnerAdapter) spinner.getAdapter();
            ((MainActivity) target).getViewModel().downloadAudioRecording(adapter.getValue(spinner.getSelectedItemPosition()), kind == 5 ? Channel.ENVIRONMENT : Channel.VOICE);
        } else if (kind == 7) {
            ((MainActivity) target).getViewModel().toggleEqualizerTestPlaying();
        } else if (kind == 8) {
            ((MainActivity) target).getViewModel().toggleFrequencySweepPlaying();
        } else if (kind == 9) {
            MainViewModel viewModel = ((MainActivity) target).getViewModel();
            Integer displayMode = viewModel.displayMode.getValue();
            // Only a current value of 1 becomes 0; null, 0 or any other value becomes 1.
            int newDisplayMode = displayMode != null && displayMode == 1 ? 0 : 1;
            // The new mode is published first, then saved to preferences, and only after both does
            // syncPlaybackJob run.
            viewModel.displayMode.setValue(newDisplayMode);
            viewModel.getPreferencesHelper().setEqualizerDisplayMode(newDisplayMode);
            viewModel.syncPlaybackJob();
        } else {
            throw null;
        }
    }
}
