/*
 * On a user drag, turns the slider's percent into a right-channel gain fraction. It stores the
 * gain in backend preferences, pushes it to the running service and shows the percent in the right
 * volume label.
 */
package app.ui.main;

import android.widget.SeekBar;
import android.widget.TextView;

import app.util.callback.EmptySeekBarListener;

import kotlin.jvm.internal.Intrinsics;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.main.MainActivity;

public final class RightVolumeSeekListener extends EmptySeekBarListener {
    public final MainActivity mainActivity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Changes made from code are skipped, so restoring the slider does not rewrite the stored
        // gain.
        if (fromUser) {
            MainViewModel viewModel = mainActivity.getViewModel();
            // Float division: progress 40 gives 0.4 and progress 0 gives 0.0.
            float gain = (float) progress / 100;
            viewModel.backendPreferencesRepository.setRightChannelGain(gain);
            viewModel.service.setRightChannelGain(gain);
            TextView tvRightVolume = mainActivity.findViewCached(R.id.tvRightVolume);
            Intrinsics.checkNotNullExpressionValue(tvRightVolume, "tvRightVolume");
            tvRightVolume.setText(progress + "%");
        }
    }

    public RightVolumeSeekListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
