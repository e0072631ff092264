/*
 * Counts the activities that have started but not yet stopped, to tell when the app as a whole
 * enters or leaves the foreground. Each start first tells the activity-start listeners, then tells
 * the foreground listeners only on the change from 0 to 1. A stop tells the background listeners
 * only when it brings the count back to 0.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

	/**
	 * The count is static, so every tracker instance shares it.
	 */
	public static int startedActivityCount;

	public final List<AppForegroundListener> foregroundListeners = new ArrayList<>();

	public final List<ActivityStartListener> activityStartListeners = new ArrayList<>();

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {  }

	@Override
	public void onActivityStarted(Activity activity) {
		for (ActivityStartListener listener : activityStartListeners) {
			listener.onStarted(activity);
		}

		// The post-increment tests the old value: a count of 0 fires and becomes 1, while 1
		// becomes 2 silently.
		if (startedActivityCount++ == 0) {
			for (AppForegroundListener listener : foregroundListeners) {
				listener.onForeground();
			}
		}
	}

	@Override
	public void onActivityResumed(Activity activity) { }

	@Override
	public void onActivityPaused(Activity activity) {  }

	@Override
	public void onActivityStopped(Activity activity) {
		// The pre-decrement tests the new value: 1 becomes 0 and fires. If one activity starts
		// before the previous one stops, the count goes 1, 2, 1 and no background event fires.
		if (--startedActivityCount == 0) {
			for (AppForegroundListener listener : foregroundListeners) {
				listener.onBackground();
			}
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {  }

	@Override
	public void onActivityDestroyed(Activity activity) {  }
}
