/*
 * Lists analytics event kinds, each tied to the class of the data it carries or to null when it
 * carries none. The two constructors let payload-free entries be declared in default-argument
 * form.
 */
package com.brasadex.hearing.data.model.remote.analytics;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public enum AnalyticsEventType {

    OPEN_SCREEN(OpenScreenData.class),
    TOGGLE_PLAYBACK(TogglePlaybackData.class),
    SET_UI_MODE(UiModeData.class),
    /**
     * Mask 1 has bit 0 set, so the data class resolves to null whatever the first argument is.
     */
    CALIBRATE(null, 1, null),
    CREATE_EQUALIZER_PROFILE(EqualizerProfileData.class),
    APPLY_EQUALIZER_PROFILE(EqualizerProfileData.class),
    REMOVE_EQUALIZER_PROFILE(EqualizerProfileData.class),
    SHOW_AUDIO_SETTINGS_INFO(null, 1, null),
    SHOW_TERMS_OF_SERVICE(null, 1, null),
    SHOW_PRIVACY_POLICY(null, 1, null);

    private final Class<? extends AnalyticsEventData> dataClass;

    AnalyticsEventType(final Class<? extends AnalyticsEventData> dataClass) {
        this.dataClass = dataClass;
    }

    // Default-argument form: bit 0 of the mask selects a null data class
    AnalyticsEventType(final Class dataClass, final int mask, final DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : dataClass);
    }

    /**
     * Returns null for CALIBRATE and the three SHOW entries.
     */
    public final Class<? extends AnalyticsEventData> getDataClass() {
        return dataClass;
    }
}
