package app.hearing.core.data.local.audio.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.media.AudioManager;

/**
 * Audio helpers of the service and the noise suppressor.
 */
public final class AudioUtils {

    private AudioUtils() {
    }

    public static final class Common {

        private Common() {
        }

        /**
         * Unregisters the receiver, ignoring one that is not registered.
         */
        public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
        }

        /**
         * Bytes of the given number of bursts, as the Java engine sizes its buffer.
         */
        public static int getBufferSize(AudioManager audioManager, int bursts) {
            return app.audio.engine.common.utils.AudioUtils.computeBufferSizeBytes(audioManager, bursts);
        }

        /**
         * The device's output sample rate, 0 when it reports none.
         */
        public static Integer getSampleRate(AudioManager audioManager) {
            String property = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            try {
                return property != null ? Integer.valueOf(property) : 0;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
