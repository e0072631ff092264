/*
 * Sets up a native noise suppressor from device audio parameters and stored preferences, then
 * keeps its on/off state in step with preferences. The constructor resolves buffer size and sample
 * rate from the AudioManager and reads sensitivity and the enabled flag. It calls init with those
 * values before applying the flag through setEnabled. Afterwards, updateEnabled writes a new flag
 * to the field, to the preferences and to the native side in one call.
 */
package com.brasadex.hearing.data.local.audio.noise;

import android.content.SharedPreferences;
import android.media.AudioManager;

import app.callback.Action;
import app.hearing.core.data.local.audio.util.AudioUtils;
import app.preferences.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public final class NoiseSuppressionHelper {

    public final PreferencesHelper preferencesHelper;
    public final List<Action> effects = new ArrayList<>();
    public int bufferSize;
    public int sampleRate;
    public int sensitivity;
    public boolean enabled;

    public NoiseSuppressionHelper(final PreferencesHelper preferencesHelper, final AudioManager audioManager) {
        super();
        this.preferencesHelper = preferencesHelper;
        // The device-derived buffer size is computed with the stored buffer size passed along to
        // the utility.
        bufferSize = AudioUtils.Common.getBufferSize(audioManager, preferencesHelper.getBufferSize());
        Integer deviceSampleRate = AudioUtils.Common.getSampleRate(audioManager);
        // A reported rate of 0 falls back to the stored sample rate
        if (deviceSampleRate.intValue() == 0) {
            deviceSampleRate = null;
        }
        // For example, a device reporting 48000 gives 48000. A reported 0 was nulled just above,
        // so the stored rate is used instead.
        sampleRate = deviceSampleRate != null ? deviceSampleRate.intValue() : preferencesHelper.getSampleRate();
        // Defaults are a sensitivity of 15 and disabled when no value is stored.
        sensitivity = preferencesHelper.preferences.getInt("KEY_NOISE_SUPPRESSOR_SENSITIVITY1", 15);
        enabled = preferencesHelper.preferences.getBoolean("KEY_NOISE_SUPPRESSOR_ENABLED", false);
        // The native suppressor is initialised with the resolved values first, and only then is
        // the stored flag applied.
        init(bufferSize, sampleRate, sensitivity);
        setEnabled(enabled);
    }

    public final void updateEnabled(final boolean enabled) {
        this.enabled = enabled;
        SharedPreferences.Editor editor = preferencesHelper.preferences.edit();
        editor.putBoolean("KEY_NOISE_SUPPRESSOR_ENABLED", enabled);
        // apply commits asynchronously, so the native state below changes without waiting for the
        // preference write to reach disk.
        editor.apply();
        setEnabled(enabled);
    }

    public final native void init(int bufferSize, int sampleRate, int sensitivity);

    public final native void setEnabled(boolean enabled);

    public final native int process(short[] audioData);

    public final native void changeSensitivity(int sensitivity);

    public final native void reinitialize(int bufferSize, int sampleRate, int sensitivity);
}
