package app.ui.main;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.brasadex.hearing.ui.main.MainActivity;

/**
 * Mutes the stream while a finger is down and unmutes on up or cancel.
 * Returning false passes the event on to the view.
 */
public final class ViewTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Intrinsics.checkNotNullExpressionValue(event, "event");
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.getViewModel().setStreamMuted(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.getViewModel().setStreamMuted(false);
                break;
        }
        return false;
    }

    public ViewTouchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
