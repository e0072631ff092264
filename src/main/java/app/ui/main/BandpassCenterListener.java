/*
 * Drives the bandpass center slider, whose progress is squared to give a frequency in Hz. Each
 * change updates the center label. On release, the center and the width slider's value are
 * combined into a low and high bound, which go to the view model.
 */
package app.ui.main;

import android.widget.SeekBar;
import android.widget.TextView;

import app.util.callback.EmptySeekBarListener;
import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.main.MainActivity;

import kotlin.math.MathKt;

public final class BandpassCenterListener extends EmptySeekBarListener {
    public final MainActivity activity;

    public BandpassCenterListener(final MainActivity activity, final int minFrequency, final int maxFrequency) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // This also runs for progress set in code, so the label follows any programmatic change;
        // progress 30 shows "900 Hz".
        final TextView bandCenter = activity.findViewCached(R.id.tvBandpassCenter);
        bandCenter.setText(MathKt.roundToInt(Math.pow(seekBar.getProgress(), 2)) + " Hz");
    }

    @Override
    public void onStopTrackingTouch(SeekBar centerSeekBar) {
        final int sliderCenter = MathKt.roundToInt(Math.pow(centerSeekBar.getProgress(), 2));

        final SeekBar widthSeekBar = activity.findViewCached(R.id.sbBandpassWidth);
        final int sliderWidth = MathKt.roundToInt(Math.pow(widthSeekBar.getProgress(), 2));

        // Halving uses integer division: center progress 40 (1600 Hz) and width progress 25 (625
        // Hz) give half width 312 and a range of 1288 to 1912.
        final int halfWidth = sliderWidth / 2;
        final MainViewModel viewModel = activity.getViewModel();
        viewModel.setBandpassFrequencyRange(sliderCenter - halfWidth, sliderCenter + halfWidth);
    }
}
