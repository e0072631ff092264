/*
 * Picks the headset monitor for the platform: the device-callback monitor from API 23 (M) on, and
 * the broadcast-based one before that. On an emulator both queries report a connected headset
 * named Test instead of asking the monitor.
 */
package app.audio.route;

import android.content.Context;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import app.hearing.model.headset.HeadsetModel;
import app.util.callback.EmulatorDetector;

import common.util.ext.AudioContextExt;

public final class RouteMonitor {
    public final DeviceMonitor monitor;

    public RouteMonitor(Context context, AudioEventListener audioEventListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioEventListener, "callback");
        this.monitor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new AudioDeviceMonitor(context, AudioContextExt.getAudioManager(context), audioEventListener) : new HeadsetMonitor(context, audioEventListener);
    }

    public final HeadsetModel getCurrentDevice() {
        // Each call builds a new model with type 1, the type both monitors use for Bluetooth
        // headsets.
        return EmulatorDetector.isEmulator ? new HeadsetModel(1, "Test") : this.monitor.getCurrentDevice();
    }

    public final boolean isDeviceConnected() {
        return EmulatorDetector.isEmulator || this.monitor.isDeviceConnected();
    }
}
