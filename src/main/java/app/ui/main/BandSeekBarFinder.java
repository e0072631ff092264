package app.ui.main;

import android.view.View;

import c0.s.b.l;
import c0.s.c.h;
import c0.s.c.i;

import com.brasadex.hearing.R;
import com.brasadex.hearing.util.helpers.VerticalSeekBar;

/**
 * Maps a band row view to its sbBandLevel seek bar. The cast fails if that id holds another view
 * type.
 */
public final class BandSeekBarFinder extends i implements l {
    public static final BandSeekBarFinder instance = new BandSeekBarFinder();

    @Override
    public Object i(Object o) {
        View child = (View) o;
        h.e(child, "child");
        return (VerticalSeekBar) child.findViewById(R.id.sbBandLevel);
    }

    public BandSeekBarFinder() {
        super(1);
    }
}
