/*
 * Callback with no arguments or result, run through invoke.
 */
package app.hearing.callback;

public interface ActionCallback {
	public void invoke();
}
