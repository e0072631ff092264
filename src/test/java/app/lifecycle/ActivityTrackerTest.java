/*
 * Checks that ActivityTracker tells its start listeners about every start, but tells foreground
 * listeners only when its static started count rises from zero or falls back to zero. Two starts
 * and two stops therefore produce one foreground event and one background event.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ActivityTrackerTest {

    @Test
    public void foregroundAndBackgroundFireOnlyAtTheAppsEdges() {
        ActivityTracker tracker = new ActivityTracker();
        List<String> events = new ArrayList<>();
        tracker.activityStartListeners.add(activity -> events.add("started"));
        tracker.foregroundListeners.add(new AppForegroundListener() {
            @Override public void onForeground() { events.add("foreground"); }
            @Override public void onBackground() { events.add("background"); }
        });
        // The count is static and shared by the whole run, so it is saved and zeroed here, then
        // restored in the finally block.
        int before = ActivityTracker.startedActivityCount;
        ActivityTracker.startedActivityCount = 0;
        try {
            // A null activity is enough here: the start listener ignores its argument.
            tracker.onActivityStarted(null);
            tracker.onActivityStarted(null);
            tracker.onActivityStopped(null);
            tracker.onActivityStopped(null);
        } finally {
            ActivityTracker.startedActivityCount = before;
        }
        // On the first start, the start listener runs before the foreground listener, and the
        // first stop adds no event.
        assertEquals(List.of("started", "foreground", "started", "background"), events);
    }
}
