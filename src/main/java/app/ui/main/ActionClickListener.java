/*
 * Click handler that hides the activity's volume bottom sheet. It ignores which view was clicked.
 */
package app.ui.main;

import android.view.View;

import app.audio.route.AudioUtils;

import com.brasadex.hearing.ui.main.MainActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View it) {
        AudioUtils.hideSheet(activity.bottomSheetVolume);
    }

    public ActionClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
