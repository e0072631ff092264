/*
 * A touch listener that reports every event as consumed, so the view it is attached to never
 * handles touches itself.
 */
package app.ui.main;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener2 implements View.OnTouchListener {
    public static final ConsumeTouchListener2 INSTANCE = new ConsumeTouchListener2();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
