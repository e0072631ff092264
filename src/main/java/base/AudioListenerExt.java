package base;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.hearing.core.data.local.audio.util.AudioUtils;

/**
 * Receiver helper of the headset monitor.
 */
public final class AudioListenerExt {

    private AudioListenerExt() {
    }

    /**
     * Unregisters the receiver, ignoring one that is not registered.
     */
    public static void unregister(Context context, BroadcastReceiver receiver) {
        AudioUtils.Common.unregisterReceiver(context, receiver);
    }
}
