package app.ui.main;

import android.view.View;

import c0.s.b.l;
import c0.s.c.h;
import c0.s.c.i;

import com.brasadex.hearing.R;
import com.brasadex.hearing.util.helpers.VerticalSeekBar;

/**
 * Same lookup as BandSeekBarFinder. It yields null when the row has no sbBandLevel view.
 */
public final class BandSeekBarResolver extends i implements l {
    public static final BandSeekBarResolver instance = new BandSeekBarResolver();

    @Override
    public Object i(Object o) {
        View child = (View) o;
        h.e(child, "child");
        return (VerticalSeekBar) child.findViewById(R.id.sbBandLevel);
    }

    public BandSeekBarResolver() {
        super(1);
    }
}
