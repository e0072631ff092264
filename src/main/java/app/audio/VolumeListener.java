/*
 * Callback that receives an int volume value through onVolumeChanged.
 */
package app.audio;

public interface VolumeListener {
    public void onVolumeChanged(int volume);
}
