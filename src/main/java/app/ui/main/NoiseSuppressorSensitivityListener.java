/*
 * Turns noise suppressor slider drags into a sensitivity step. The step is set on the helper,
 * saved to preferences and then applied through changeSensitivity.
 */
package app.ui.main;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import app.util.callback.EmptySeekBarListener;
import com.brasadex.hearing.data.local.audio.noise.NoiseSuppressionHelper;
import com.brasadex.hearing.ui.main.MainActivity;

public final class NoiseSuppressorSensitivityListener extends EmptySeekBarListener {
    public final MainActivity activity;

    public NoiseSuppressorSensitivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Progress set in code is skipped, so restoring the slider doesn't save or reapply a
        // value.
        if (!fromUser) return;
        // Integer division in tens: progress 57 gives 5, and 0 to 9 all give 0.
        final int sensitivity = progress / 10;
        final MainViewModel viewModel = activity.getViewModel();
        final NoiseSuppressionHelper noiseSuppressionHelper = viewModel.noiseSuppressorHelper;
        noiseSuppressionHelper.sensitivity = sensitivity;
        final SharedPreferences preferences = noiseSuppressionHelper.preferencesHelper.preferences;
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("KEY_NOISE_SUPPRESSOR_SENSITIVITY1", sensitivity);
        editor.apply();
        noiseSuppressionHelper.changeSensitivity(sensitivity);
    }
}
