/*
 * Thin wrappers: getAudioManager casts the AUDIO_SERVICE system service, and asList returns a
 * fixed-size list that is backed by the given array.
 */
package common.util.ext;

import android.content.Context;
import android.media.AudioManager;

import java.util.Arrays;
import java.util.List;

/**
 * Context and array helpers of the route monitors.
 */
public final class AudioContextExt {

    private AudioContextExt() {
    }

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }
}
