// Façade: androidx.transition.Slide under its shrunken name. The tree writes the duration and interpolator fields
// (g_3 = mDuration, h = mInterpolator) directly, so the real getters (which Transition reads them through) and
// setters use these fields.
package a0.u;

import android.animation.TimeInterpolator;

import androidx.transition.Slide;
import androidx.transition.Transition;

public class j extends Slide {
    /** mDuration */
    public long g_3 = -1;
    /** mInterpolator */
    public TimeInterpolator h;

    public j(int slideEdge) {
        super(slideEdge);
    }

    @Override
    public long getDuration() {
        return g_3;
    }

    @Override
    public Transition setDuration(long duration) {
        g_3 = duration;
        return this;
    }

    @Override
    public TimeInterpolator getInterpolator() {
        return h;
    }

    @Override
    public Transition setInterpolator(TimeInterpolator interpolator) {
        h = interpolator;
        return this;
    }
}
