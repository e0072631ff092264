/*
 * Wraps a native band-pass filter. The constructor reads the stored on/off flag and frequency
 * bounds from preferences and passes them to create once. The native setters can change the state,
 * sample rate or band afterwards.
 */
package com.brasadex.hearing.data.local.audio.bandpass;

import app.preferences.PreferencesHelper;

public final class BandpassFilterHelper {

    public final PreferencesHelper preferencesHelper;
    public boolean enabled;

    public BandpassFilterHelper(final PreferencesHelper preferencesHelper) {
        super();
        this.preferencesHelper = preferencesHelper;
        final var enabled = preferencesHelper.preferences.getBoolean("KEY_BANDPASS_FILTER_ENABLED", false);
        this.enabled = enabled;
        // Defaults when nothing is stored are disabled and a band of 128 to 2048. The sample rate
        // comes from the preferences helper rather than from the device.
        create(enabled, preferencesHelper.getSampleRate(),
                preferencesHelper.preferences.getInt("KEY_BANDPASS_FILTER_FREQUENCY_MIN1", 128),
                preferencesHelper.preferences.getInt("KEY_BANDPASS_FILTER_FREQUENCY_MAX1", 2048));
    }

    public final native void create(boolean enabled, int sampleRate, int minFrequency, int maxFrequency);

    public final native void setEnabled(boolean enabled);

    /**
     * Works on the first length samples of the shared array and reports a boolean result from the
     * native side.
     */
    public final native boolean process(short[] audioData, int length);

    public final native void setSampleRate(int sampleRate);

    public final native void setFrequencyRange(int minFrequency, int maxFrequency);
}
