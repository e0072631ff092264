/*
 * Receives app-wide foreground and background changes driven by ActivityTracker.
 */
package app.lifecycle;

public interface AppForegroundListener {

	void onForeground();

	void onBackground();

}
