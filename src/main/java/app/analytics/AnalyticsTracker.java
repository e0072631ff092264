/*
 * Declares the user actions the app reports for analytics: showing documents and info, creating,
 * removing and applying equalizer profiles by name, toggling playback, opening screens, UI mode
 * and calibration.
 */
package app.analytics;

import com.brasadex.hearing.data.model.remote.analytics.OpenScreenData;
import com.brasadex.hearing.data.model.remote.analytics.UiModeData;

public interface AnalyticsTracker {

    void trackShowTermsOfService();

    void trackCreateEqualizerProfile(final String profileName);

    void trackRemoveEqualizerProfile(final String profileName);

    void trackTogglePlayback(final boolean playing);

    void trackShowPrivacyPolicy();

    void trackScreen(final OpenScreenData.Screen screen);

    void trackUiMode(final UiModeData.Mode mode);

    void trackShowAudioSettingsInfo();

    void trackCalibrate();

    void trackApplyEqualizerProfile(final String profileName);
}
