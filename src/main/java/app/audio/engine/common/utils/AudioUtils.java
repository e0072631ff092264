package app.audio.engine.common.utils;

import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;

/**
 * Buffer sizing and stopping of the Java engine's record and track.
 */
public final class AudioUtils {

    /**
     * Frames per burst when the device reports none.
     */
    private static final int DEFAULT_FRAMES_PER_BURST = 256;

    private AudioUtils() {
    }

    /**
     * Bytes of the given number of bursts of 16-bit samples, a burst being the device's output
     * frames per buffer: 2 bursts of 256 frames give 1024 bytes.
     */
    public static int computeBufferSizeBytes(AudioManager audioManager, int bursts) {
        int framesPerBurst = DEFAULT_FRAMES_PER_BURST;
        String property = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
        if (property != null) {
            try {
                int frames = Integer.parseInt(property);
                if (frames > 0) {
                    framesPerBurst = frames;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return framesPerBurst * 2 * bursts;
    }

    /**
     * Stops the recording; the record stays allocated for the next thread.
     */
    public static void releaseRecord(AudioRecord record) {
        try {
            if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                record.stop();
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Stops the playback; the track stays allocated for the next thread.
     */
    public static void releaseTrack(AudioTrack track) {
        try {
            if (track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                track.stop();
            }
        } catch (IllegalStateException ignored) {
        }
    }
}
