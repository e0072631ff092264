package app.ui.main;

import android.view.View;

import com.brasadex.hearing.R;
import com.brasadex.hearing.util.helpers.VerticalSeekBar;

/**
 * Maps each band row view to its sbBandLevel seek bar, or to null when the row has none.
 */
public final class ChildSeekBarMapper extends c0.s.c.i implements c0.s.b.l {
    public static final ChildSeekBarMapper INSTANCE = new ChildSeekBarMapper();

    public ChildSeekBarMapper() {
        super(1);
    }

    @Override
    public Object i(Object obj) {
        final View child = (View) obj;
        return (VerticalSeekBar) child.findViewById(R.id.sbBandLevel);
    }
}
