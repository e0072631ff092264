/*
 * Performs the same lookup as BandSeekBarFinder. Given a band row view, it returns the sbBandLevel
 * child cast to VerticalSeekBar, and it is shared through one static instance.
 */
package app.ui.main;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.brasadex.hearing.R;
import com.brasadex.hearing.util.helpers.VerticalSeekBar;

public final class BandSeekBarResolver extends Lambda implements Function1 {
    public static final BandSeekBarResolver instance = new BandSeekBarResolver();

    @Override
    public Object invoke(Object o) {
        View child = (View) o;
        Intrinsics.checkNotNullParameter(child, "child");
        // Yields null if the row lacks an sbBandLevel child.
        return (VerticalSeekBar) child.findViewById(R.id.sbBandLevel);
    }

    public BandSeekBarResolver() {
        super(1);
    }
}
