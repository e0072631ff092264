package app.di;

import app.lifecycle.ActivityTracker;

/**
 * Builds ActivityTracker, which takes no collaborators. The parameters argument is ignored.
 */
public final class ActivityTrackerFactory extends c0.s.c.i implements c0.s.b.p {

    public static final ActivityTrackerFactory INSTANCE = new ActivityTrackerFactory();

    public ActivityTrackerFactory() {
        super(2);
    }

    @Override
    public ActivityTracker f(Object receiver, Object parameters) {
        return new ActivityTracker();
    }
}
