/*
 * Reacts to dial changes on the main screen through the MainActivity's view model. id 0 sets the
 * stream volume directly to the progress value. id 1 turns progress into an amplification factor,
 * which is both stored in the backend preferences and sent to the audio service. Any other id
 * throws.
 */
package unnamed;

import android.media.AudioManager;

import app.ui.main.MainViewModel;

import com.brasadex.hearing.ui.main.MainActivity;
import com.brasadex.hearing.util.helpers.Croller;

public final class HearingTestVolumeCrollerListener implements Croller.ProgressChangeListener {
    // Selects which dial this instance handles: 0 for volume, 1 for amplification.
    public final int id;
    public final Object target;

    @Override
    public final void onProgressChanged(int progress) {
        if (this.id != 0) {
            if (this.id != 1) {
                throw null;
            }
            MainViewModel viewModel = ((MainActivity) this.target).getViewModel();
            // Maps the dial progress to an amplification factor starting at 1.
            float amplification = 1.0f + ((((float) progress) * 4.0f) / 100.0f);
            // Progress 50 gives 1 + 200 / 100 = 3.0, and progress 0 gives 1.0. The value is saved
            // in preferences before the service applies it.
            viewModel.backendPreferencesRepository.setAmplification(amplification);
            viewModel.service.setAudioAmplification(amplification);
            return;
        }
        MainViewModel viewModel = ((MainActivity) this.target).getViewModel();
        // Progress is used as the volume index for viewModel.streamType with no scaling.
        // FLAG_VIBRATE is the only flag passed.
        viewModel.audioManager.setStreamVolume(viewModel.streamType, progress, AudioManager.FLAG_VIBRATE);
    }

    public HearingTestVolumeCrollerListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
