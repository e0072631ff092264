/*
 * A SeekBar listener that does nothing, and subclasses may override just the callbacks they need;
 * the two tracking callbacks only throw when seekBar is null.
 */
package app.util.callback;

import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

public class EmptySeekBarListener implements SeekBar.OnSeekBarChangeListener{
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
         Intrinsics.checkNotNullParameter(seekBar, "seekBar");

    }
}
