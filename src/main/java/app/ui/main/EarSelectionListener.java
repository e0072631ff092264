/*
 * Keeps one ear chip selected at all times. When the user switches ears, it stores the new side in
 * the view model and moves every equalizer band slider to that side's saved level. previousEar is
 * a mutable box shared with the caller and holds the last checked chip id across callbacks.
 */
package app.ui.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewGroupKt;

import com.brasadex.hearing.R;
import com.brasadex.hearing.data.model.local.audio.AudioSide;
import com.brasadex.hearing.data.model.local.equalizer.BandModel;
import com.brasadex.hearing.data.model.local.equalizer.EqualizerModel;
import com.brasadex.hearing.ui.main.MainActivity;
import com.brasadex.hearing.util.helpers.VerticalSeekBar;
import com.google.android.material.chip.ChipGroup;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Ref;
import kotlin.sequences.SequencesKt;

public final class EarSelectionListener implements ChipGroup.OnCheckedChangeListener {
    public final MainActivity activity;
    public final Ref.IntRef previousEar;

    public EarSelectionListener(MainActivity activity, Ref.IntRef previousEar) {
        this.activity = activity;
        this.previousEar = previousEar;
    }

    @Override
    public final void onCheckedChanged(final ChipGroup chipGroup, final int checkedId) {
        // Clearing the selection is undone by re-checking the last chip, so the group never stays
        // empty.
        if (checkedId == View.NO_ID) {
            chipGroup.check(previousEar.element);
        } else {
            // While previousEar.element is still NO_ID, the id is only recorded and no sliders change.
            if (previousEar.element != View.NO_ID) {
                // Any id other than the left chip counts as the right ear.
                final AudioSide newAudioSide = (checkedId == R.id.chipLeftEar) ? AudioSide.LEFT : AudioSide.RIGHT;
                final MainViewModel viewModel = activity.getViewModel();
                viewModel.audioSide = newAudioSide;

                final EqualizerModel model = viewModel.equalizerModel;
                final List<BandModel> newAudioSideBands = newAudioSide == AudioSide.LEFT ? model.getBandsLeft() : model.getBandsRight();

                final LinearLayout equalizerLayout = activity.findViewCached(R.id.layoutEqualizerBands);
                int i = 0;
                final Iterator<?> bandSeekBars = SequencesKt.map(ViewGroupKt.getChildren(equalizerLayout), BandSeekBarResolver.instance).iterator();
                while (bandSeekBars.hasNext()) {
                    final VerticalSeekBar seekBar = (VerticalSeekBar) bandSeekBars.next();
                    // The level is shifted by half the level range so the lowest level maps to
                    // progress zero, then multiplied by the slider's granularity. The band list
                    // must hold at least as many entries as there are slider rows.
                    final int bandLevel = (int) (newAudioSideBands.get(i).getLevel() + (model.getMaxLevel() - model.getMinLevel()) / 2);
                    seekBar.setProgress(seekBar.getGranularity() * bandLevel);
                    ++i;
                }
            }
            previousEar.element = checkedId;
        }
    }
}
