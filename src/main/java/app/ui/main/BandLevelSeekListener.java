/*
 * Turns user drags on one band's vertical slider into a gain for that band's frequency. The gain
 * is passed to the view model together with its currently selected audio side.
 */
package app.ui.main;

import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.util.callback.EmptySeekBarListener;

import kotlin.jvm.internal.Intrinsics;

import com.brasadex.hearing.data.model.local.equalizer.BandModel;
import com.brasadex.hearing.data.model.local.equalizer.EqualizerModel;
import com.brasadex.hearing.ui.main.MainActivity;
import com.brasadex.hearing.util.helpers.VerticalSeekBar;

public final class BandLevelSeekListener extends EmptySeekBarListener {
    public final VerticalSeekBar bar;
    public final BandModel band;
    public final int scale;
    public final MainActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Progress changes that come from code are ignored, so setting the bar from stored state
        // does not send a gain back.
        if (fromUser) {
            MainViewModel viewModel = activity.getViewModel();
            int frequency = band.getFrequency();
            // Progress is centred on half the max and then divided by scale. With max 200 and
            // scale 10, progress 150 gives (150 − 100) / 10 = 5.0, and progress 0 gives −10.0.
            double gain = ((double) progress - bar.getMax() / 2.0) / (double) scale;
            viewModel.setBandGain(frequency, gain, viewModel.audioSide);
        }
    }

    public BandLevelSeekListener(VerticalSeekBar bar, BandModel band, EqualizerModel equalizer, int scale, LinearLayout layoutBands, MainActivity mainActivity) {
        this.bar = bar;
        this.band = band;
        this.scale = scale;
        this.activity = mainActivity;
    }
}
