/*
 * Swallows every touch event by returning true, so the view it is set on ignores taps and drags.
 */
package app.ui.main;

import android.view.MotionEvent;
import android.view.View;

public final class IgnoreTouchListener implements View.OnTouchListener {
    public static final IgnoreTouchListener INSTANCE = new IgnoreTouchListener();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
