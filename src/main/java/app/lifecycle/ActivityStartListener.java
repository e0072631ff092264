/*
 * Called with each activity that ActivityTracker sees start.
 */
package app.lifecycle;

import android.app.Activity;

public interface ActivityStartListener {

	void onStarted(Activity activity);
}
