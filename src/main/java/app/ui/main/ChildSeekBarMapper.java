/*
 * A Kotlin one-argument function that takes a band row view and returns the level slider inside
 * it. The shared INSTANCE lets equalizer code map a layout's children to their seek bars.
 */
package app.ui.main;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.brasadex.hearing.R;
import com.brasadex.hearing.util.helpers.VerticalSeekBar;

public final class ChildSeekBarMapper extends Lambda implements Function1 {
    public static final ChildSeekBarMapper INSTANCE = new ChildSeekBarMapper();

    public ChildSeekBarMapper() {
        // The 1 passed up is the function's arity, which matches invoke's single argument.
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        final View child = (View) obj;
        return (VerticalSeekBar) child.findViewById(R.id.sbBandLevel);
    }
}
