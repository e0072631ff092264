package app.analytics;

import com.brasadex.hearing.data.model.remote.analytics.OpenScreenData;
import com.brasadex.hearing.data.model.remote.analytics.UiModeData;

/**
 * Only the contract is declared here; threading and call order are left to implementations.
 */
public interface AnalyticsTracker {

    void flush();

    void setDeviceId(final String deviceId);

    void setUserId(final String userId);

    void setEnabled(final boolean enabled);

    void reset();

    void trackScreen(final OpenScreenData.Screen screen);

    void trackUiMode(final UiModeData.Mode mode);

    void clearSession();

    void calibrate();

    void setLanguage(final String language);
}
