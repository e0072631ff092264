/*
 * Bottom sheet callback that tells the view model whether the sheet is showing and resyncs its
 * playback job. When the sheet is hidden, it also toggles any test playback that is running.
 */
package app.ui.main;

import android.view.View;

import app.audio.engine.PlayMode;

import kotlin.jvm.internal.Intrinsics;

import com.brasadex.hearing.ui.main.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
    public final MainActivity activity;

    @Override
    public void onSlide(View view, float slideOffset) {
        // Sliding does nothing beyond the null check.
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public void onStateChanged(View view, int newState) {
        Intrinsics.checkNotNullParameter(view, "view");
        MainViewModel viewModel = activity.getViewModel();
        // Every state except hidden counts as resumed, including collapsed, dragging and settling.
        boolean isResumed = newState != BottomSheetBehavior.STATE_HIDDEN;
        viewModel.setResumed(isResumed);
        viewModel.syncPlaybackJob();
        // Only the playback matching the current play mode is toggled; any other mode leaves
        // playback alone.
        if (!isResumed) {
            if (viewModel.playMode.getValue() == PlayMode.PLAY_MODE_ENVIRONMENTAL_TEST) {
                viewModel.toggleEqualizerTestPlaying();
            } else if (viewModel.playMode.getValue() == PlayMode.PLAY_MODE_FREQUENCY_SWEEP) {
                viewModel.toggleFrequencySweepPlaying();
            }
        }
    }

    public BottomSheetStateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
