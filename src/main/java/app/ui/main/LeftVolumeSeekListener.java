/*
 * On a user drag, turns the slider's percent into a left-channel gain fraction. It stores the gain
 * in backend preferences, pushes it to the running service and shows the percent in the left
 * volume label.
 */
package app.ui.main;

import android.widget.SeekBar;
import android.widget.TextView;

import app.util.callback.EmptySeekBarListener;

import kotlin.jvm.internal.Intrinsics;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.main.MainActivity;

public final class LeftVolumeSeekListener extends EmptySeekBarListener {
    public final MainActivity mainActivity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Changes made from code are skipped, so restoring the slider does not rewrite the stored
        // gain.
        if (fromUser) {
            MainViewModel viewModel = mainActivity.getViewModel();
            // Float division: progress 75 gives 0.75 and progress 100 gives 1.0.
            float gain = (float) progress / 100;
            viewModel.backendPreferencesRepository.setLeftChannelGain(gain);
            viewModel.service.setLeftChannelGain(gain);
            TextView tvLeftVolume = mainActivity.findViewCached(R.id.tvLeftVolume);
            Intrinsics.checkNotNullExpressionValue(tvLeftVolume, "tvLeftVolume");
            tvLeftVolume.setText(progress + "%");
        }
    }

    public LeftVolumeSeekListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
