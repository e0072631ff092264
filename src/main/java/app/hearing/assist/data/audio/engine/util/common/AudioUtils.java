package app.hearing.assist.data.audio.engine.util.common;

import android.app.Activity;
import android.media.AudioManager;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Helpers of the settings screen.
 */
public final class AudioUtils {

    private AudioUtils() {
    }

    /**
     * Opens the page in a custom tab.
     */
    public static void openUrl(Activity activity, String url) {
        new CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(url));
    }

    /**
     * Bytes of the given number of bursts of 16-bit samples.
     */
    public static int getBaseBufferSize(AudioManager audioManager, int bursts) {
        return app.audio.engine.common.utils.AudioUtils.computeBufferSizeBytes(audioManager, bursts);
    }
}
