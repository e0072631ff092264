/*
 * Callback that receives the chosen EqualizerProfileModel through onProfileSelected.
 */
package app.audio;

import app.hearing.model.equalizer.EqualizerProfileModel;

public interface EqualizerProfileListener {
	public void onProfileSelected(EqualizerProfileModel model);
}
