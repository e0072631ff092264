/*
 * Single-method callback with no arguments or result, called through onAction.
 */
package app.audio;

public interface ActionListener {
    public void onAction();
}
