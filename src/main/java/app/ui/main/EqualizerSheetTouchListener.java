package app.ui.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch, so the view never reacts to it.
 */
public final class EqualizerSheetTouchListener implements View.OnTouchListener {
    public static final EqualizerSheetTouchListener INSTANCE = new EqualizerSheetTouchListener();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
