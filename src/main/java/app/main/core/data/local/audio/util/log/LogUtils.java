package app.main.core.data.local.audio.util.log;

import android.util.Log;

/**
 * Writes messages to the Android log under one tag.
 */
public final class LogUtils {
    public static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void logMessage(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
