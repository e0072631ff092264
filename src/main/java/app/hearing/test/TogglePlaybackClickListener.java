/*
 * Flips the hearing test helper's playback on each click by reading its running flag and passing
 * the opposite to setRunning.
 */
package app.hearing.test;

import android.view.View;

import app.hearing.audio.test.HearingTestHelper;

import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;

public final class TogglePlaybackClickListener implements View.OnClickListener {

    public final HearingTestActivity activity;

    public TogglePlaybackClickListener(HearingTestActivity hearingTestActivity) {
        this.activity = hearingTestActivity;
    }

    @Override
    public final void onClick(View view) {
        // The helper is fetched from the view model again on every click.
        HearingTestHelper helper = this.activity.getTestViewModel().hearingTestHelper;
        helper.setRunning(!helper.running);
    }
}
