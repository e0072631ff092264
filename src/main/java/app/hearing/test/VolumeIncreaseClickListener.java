/*
 * Restarts the hearing test at full media volume. It raises the music stream to its maximum, posts
 * the INCREASING_TONE phase, then resets and starts the test helper.
 */
package app.hearing.test;

import android.media.AudioManager;
import android.view.View;

import app.hearing.model.test.TestPhase;

import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;

public final class VolumeIncreaseClickListener implements View.OnClickListener {

    public final HearingTestActivity activity;

    public VolumeIncreaseClickListener(HearingTestActivity hearingTestActivity) {
        this.activity = hearingTestActivity;
    }

    @Override
    public final void onClick(View view) {
        HearingTestViewModel viewModel = this.activity.getTestViewModel();
        AudioManager audioManager = viewModel.audioManager;
        // Flag 0 raises the music stream to its maximum without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        // Observers of state see INCREASING_TONE before the helper is reset and started again.
        viewModel.state.setValue(TestPhase.INCREASING_TONE);
        viewModel.hearingTestHelper.reset();
        viewModel.hearingTestHelper.setRunning(true);
    }
}
