/*
 * Forwards each view helper to a shared AudioUtils class in another package. Only dpToPx changes
 * what it gets back: it rounds the float result to the nearest int.
 */
package app.hearing.core.support.android.view.ext.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * View helpers of the setup, settings and hearing-test screens.
 */
public final class AudioUtils {

    private AudioUtils() {
    }

    public static void openUrl(Activity activity, String url) {
        app.hearing.assist.data.audio.engine.util.common.AudioUtils.openUrl(activity, url);
    }

    public static AlertDialog createDialog(AlertDialog.Builder builder) {
        return app.audio.route.AudioUtils.createDialog(builder);
    }

    /**
     * Math.round gives the nearest pixel, so 2.6 becomes 3; the Kotlin dpToPx extension truncates
     * it to 2 instead.
     */
    public static int dpToPx(int dp) {
        return Math.round(app.audio.route.AudioUtils.dpToPx(dp));
    }

    public static String formatFrequency(double frequency, String unit) {
        return app.audio.route.AudioUtils.formatWithUnit(frequency, unit);
    }
}
