/*
 * Callback that receives one boolean on/off value through onToggled.
 */
package app.audio;

public interface FlagListener {
    public void onToggled(boolean isOn);
}
