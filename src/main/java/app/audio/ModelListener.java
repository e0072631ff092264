/*
 * Callback that receives the new PlayMode through onModelChanged.
 */
package app.audio;

import app.audio.engine.PlayMode;

public interface ModelListener {
    public void onModelChanged(PlayMode playMode);
}
