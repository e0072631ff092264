/*
 * Stateless one-argument Kotlin function, shared through a single static instance. It takes a band
 * row view and returns that row's child with id sbBandLevel.
 */
package app.ui.main;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.brasadex.hearing.R;
import com.brasadex.hearing.util.helpers.VerticalSeekBar;

public final class BandSeekBarFinder extends Lambda implements Function1 {
    public static final BandSeekBarFinder instance = new BandSeekBarFinder();

    @Override
    public Object invoke(Object o) {
        View child = (View) o;
        Intrinsics.checkNotNullParameter(child, "child");
        // findViewById returns null when the row has no such child, and the cast passes null
        // through.
        return (VerticalSeekBar) child.findViewById(R.id.sbBandLevel);
    }

    public BandSeekBarFinder() {
        super(1);
    }
}
