/*
 * A two-argument function whose invoke returns a new ActivityTracker on every call. super(2)
 * records that arity, and INSTANCE is a single instance that can be registered once and reused.
 */
package app.di;

import app.lifecycle.ActivityTracker;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds ActivityTracker, which takes no collaborators. The parameters argument is ignored.
 */
public final class ActivityTrackerFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final ActivityTrackerFactory INSTANCE = new ActivityTrackerFactory();

    public ActivityTrackerFactory() {
        super(2);
    }

    @Override
    public ActivityTracker invoke(Object receiver, Object parameters) {
        return new ActivityTracker();
    }
}
