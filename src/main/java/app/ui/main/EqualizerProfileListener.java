/*
 * Handles the equalizer profile list. Selecting a profile closes the popup, sets the band sliders
 * for the side on screen and sends every band gain for both ears to the view model. Removing a
 * profile drops it from the helper's in-memory list and rewrites the stored list without it. Both
 * paths report the profile name to analytics.
 */
package app.ui.main;

import android.widget.LinearLayout;

import androidx.core.view.ViewGroupKt;

import app.hearing.model.equalizer.EqualizerProfileModel;
import app.equalizer.profile.ProfileAdapter.ProfileListener;
import com.brasadex.hearing.R;
import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper;
import com.brasadex.hearing.data.model.local.audio.AudioSide;
import com.brasadex.hearing.data.model.local.equalizer.BandModel;
import com.brasadex.hearing.data.model.local.equalizer.EqualizerModel;
import com.brasadex.hearing.ui.main.MainActivity;
import com.brasadex.hearing.util.helpers.VerticalSeekBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

public final class EqualizerProfileListener implements ProfileListener {
    public final MainActivity activity;

    public EqualizerProfileListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProfileSelected(final EqualizerProfileModel profile) {
        activity.equalizerPopup.dismiss();

        final EqualizerModel model = profile.equalizerModel;
        // Only the side currently shown drives the sliders; both sides are applied to the view
        // model below.
        final List<BandModel> bands = model.getBandsBySide(activity.getViewModel().audioSide);

        final LinearLayout equalizerLayout = activity.findViewCached(R.id.layoutEqualizerBands);
        int i = 0;
        final Iterator<?> bandSeekBars = SequencesKt.map(ViewGroupKt.getChildren(equalizerLayout), ChildSeekBarMapper.INSTANCE).iterator();
        while (bandSeekBars.hasNext()) {
            final VerticalSeekBar seekBar = (VerticalSeekBar) bandSeekBars.next();
            // With min -10 and max 10 the offset is 10, so level -3 becomes 7 and, with
            // granularity 100, progress 700. The profile must hold a band for each slider row, or
            // get(i) throws.
            final int bandLevel = (int) (bands.get(i).getLevel() + (model.getMaxLevel() - model.getMinLevel()) / 2);
            seekBar.setProgress(seekBar.getGranularity() * bandLevel);
            ++i;
        }
        final MainViewModel viewModel = activity.getViewModel();
        final List<BandModel> bandsLeft = profile.equalizerModel.getBandsLeft();
        final List<BandModel> bandsRight = profile.equalizerModel.getBandsRight();
        // Gains are set per frequency for left and right separately, whichever ear is displayed.
        for (BandModel band : bandsLeft) {
            viewModel.setBandGain(band.getFrequency(), band.getLevel(), AudioSide.LEFT);
        }
        for (BandModel band : bandsRight) {
            viewModel.setBandGain(band.getFrequency(), band.getLevel(), AudioSide.RIGHT);
        }
        viewModel.analyticsRepository.trackApplyEqualizerProfile(profile.name);
    }

    @Override
    public void onProfileRemoved(final EqualizerProfileModel profile) {
        final MainViewModel viewModel = activity.getViewModel();
        final EqualizerHelper equalizerHelper = viewModel.equalizerHelper;
        equalizerHelper.profiles.remove(profile);
        final Iterable<?> storedProfiles = equalizerHelper.profileStorage.getProfiles();
        // The list is presized to the stored collection's size, or to 10 when that size isn't
        // known.
        final ArrayList<Object> remainingProfiles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(storedProfiles, 10));
        // Keep every stored profile except the first one equal to the removed profile.
        boolean removed = false;
        for (Object storedProfile : storedProfiles) {
            boolean keep = true;
            // Objects.equals also handles null entries without throwing.
            if (!removed && Objects.equals(storedProfile, profile)) {
                removed = true;
                keep = false;
            }
            if (keep) {
                remainingProfiles.add(storedProfile);
            }
        }
        // The whole stored list is replaced, which makes the removal persist.
        equalizerHelper.profileStorage.setProfiles(remainingProfiles);
        viewModel.analyticsRepository.trackRemoveEqualizerProfile(profile.name);
    }
}
