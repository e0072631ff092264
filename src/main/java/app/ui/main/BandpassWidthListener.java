/*
 * Handles the bandpass width slider the same way as the center slider: progress squared is the
 * width in Hz and is shown on every change. On release, the center slider is read back so the view
 * model receives the center minus and plus half the width.
 */
package app.ui.main;

import android.widget.SeekBar;
import android.widget.TextView;

import app.util.callback.EmptySeekBarListener;
import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.main.MainActivity;

import kotlin.math.MathKt;

public final class BandpassWidthListener extends EmptySeekBarListener {
    public final MainActivity activity;

    public BandpassWidthListener(final MainActivity activity, final int maxFrequency, final int minFrequency) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // There is no fromUser check, so the label also tracks progress restored in code; progress
        // 20 shows "400 Hz".
        final TextView bandWidth = activity.findViewCached(R.id.tvBandpassWidth);
        bandWidth.setText(MathKt.roundToInt(Math.pow(seekBar.getProgress(), 2)) + " Hz");
    }

    @Override
    public void onStopTrackingTouch(SeekBar widthSeekBar) {
        final SeekBar centerSeekBar = activity.findViewCached(R.id.sbBandpassCenter);
        final int sliderCenter = MathKt.roundToInt(Math.pow(centerSeekBar.getProgress(), 2));

        final int sliderWidth = MathKt.roundToInt(Math.pow(widthSeekBar.getProgress(), 2));

        // Odd widths lose one hertz: width progress 11 gives 121 Hz and a half of 60, so the range
        // spans 120 Hz.
        final int halfWidth = sliderWidth / 2;
        final MainViewModel viewModel = activity.getViewModel();
        viewModel.setBandpassFrequencyRange(sliderCenter - halfWidth, sliderCenter + halfWidth);
    }
}
