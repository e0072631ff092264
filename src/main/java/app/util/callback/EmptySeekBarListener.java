package app.util.callback;

import android.widget.SeekBar;

import c0.s.c.h;

public class EmptySeekBarListener implements SeekBar.OnSeekBarChangeListener{
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        h.e(seekBar, "seekBar");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
         h.e(seekBar, "seekBar");

    }
}
