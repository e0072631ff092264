/*
 * Tracks the current headset on older platforms through broadcasts. A receiver listens for wired
 * headset plug events and Bluetooth headset connection-state changes, updates currentDevice and
 * notifies the AudioEventListener. A disconnect of one kind is reported only when the AudioManager
 * shows no headset of the other kind still routed. isDeviceConnected asks the AudioManager
 * directly rather than reading currentDevice. start registers the receiver and stop unregisters it
 * through AudioListenerExt.
 */
package app.audio.route;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import kotlin.jvm.internal.Intrinsics;

import app.hearing.model.headset.HeadsetModel;

import base.AudioListenerExt;

import com.brasadex.hearing.R;

import common.util.ext.AudioContextExt;

public final class HeadsetMonitor implements DeviceMonitor {
    public final AudioManager audioManager;
    public final Context context;
    /**
     * The last headset sent to the listener, or null after a reported disconnect.
     */
    public HeadsetModel currentDevice;
    public final IntentFilter intentFilter;
    public final BroadcastReceiver receiver;

    public HeadsetMonitor(Context context, AudioEventListener audioEventListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioEventListener, "callback");
        this.context = context;
        this.audioManager = AudioContextExt.getAudioManager(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        this.intentFilter = filter;
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                String action = intent.getAction();
                if (action != null) {
                    HeadsetModel newDevice;
                    // The switch goes by the action's hashCode and then confirms with equals,
                    // since different strings can share a hash.
                    switch (action.hashCode()) {
                        case -1676458352:
                            if (!action.equals("android.intent.action.HEADSET_PLUG")) {
                                return;
                            }
                            // State 1 means plugged in and 0 unplugged. A missing extra reads as 0
                            // and is treated as an unplug.
                            int state = intent.getIntExtra("state", 0);
                            if (state != 1) {
                                // An unplug is ignored while Bluetooth SCO or A2DP is on, leaving
                                // currentDevice and the listener untouched. Any state other than 0
                                // or 1 is ignored as well.
                                if (state == 0 && !(HeadsetMonitor.this.audioManager.isBluetoothScoOn() || HeadsetMonitor.this.audioManager.isBluetoothA2dpOn())) {
                                    HeadsetMonitor.this.currentDevice = null;
                                    audioEventListener.onHeadsetDisconnected();
                                    return;
                                }
                                return;
                            }
                            // A plug event always builds a wired model (type 0) with the
                            // wired-headphones label, whatever device was current before.
                            newDevice = new HeadsetModel(0, context.getString(R.string.wired_headphones));
                            HeadsetModel previousDevice = HeadsetMonitor.this.currentDevice;
                            HeadsetMonitor.this.currentDevice = newDevice;
                            audioEventListener.onHeadsetConnected(newDevice);
                            if (previousDevice != null && !Intrinsics.areEqual(previousDevice, newDevice)) {
                                audioEventListener.onHeadsetChanged(previousDevice, newDevice);
                            }
                            return;
                        case 545516589:
                            if (!action.equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")) {
                                return;
                            }
                            // A missing extra reads as -1. Only STATE_CONNECTED builds a new device
                            // and only STATE_DISCONNECTED can disconnect, so every other value is
                            // ignored.
                            int bluetoothState = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                            if (bluetoothState != BluetoothProfile.STATE_CONNECTED) {
                                // A Bluetooth disconnect is ignored while a wired headset is still
                                // on.
                                if (bluetoothState == BluetoothProfile.STATE_DISCONNECTED && !HeadsetMonitor.this.audioManager.isWiredHeadsetOn()) {
                                    HeadsetMonitor.this.currentDevice = null;
                                    audioEventListener.onHeadsetDisconnected();
                                    return;
                                }
                                return;
                            }
                            // If the device extra is missing, the result is a Bluetooth model
                            // (type 1) with a null name.
                            BluetoothDevice bluetoothDevice = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                            newDevice = new HeadsetModel(1, bluetoothDevice != null ? bluetoothDevice.getName() : null);
                            HeadsetModel previousBluetoothDevice = HeadsetMonitor.this.currentDevice;
                            HeadsetMonitor.this.currentDevice = newDevice;
                            audioEventListener.onHeadsetConnected(newDevice);
                            if (previousBluetoothDevice != null && !Intrinsics.areEqual(previousBluetoothDevice, newDevice)) {
                                audioEventListener.onHeadsetChanged(previousBluetoothDevice, newDevice);
                            }
                            return;
                        default:
                            return;
                    }
                }
            }
        };
    }

    @Override
    public HeadsetModel getCurrentDevice() {
        return this.currentDevice;
    }

    @Override
    public void start() {
        // HEADSET_PLUG is a sticky broadcast, so registering delivers the last plug state right
        // away; onReceive runs on the main thread.
        this.context.registerReceiver(this.receiver, this.intentFilter);
    }

    @Override
    public boolean isDeviceConnected() {
        // Reads the live routing state, so it can return true before any broadcast has set
        // currentDevice.
        return this.audioManager.isBluetoothScoOn() || this.audioManager.isBluetoothA2dpOn() || this.audioManager.isWiredHeadsetOn();
    }

    @Override
    public void stop() {
        AudioListenerExt.unregister(this.context, this.receiver);
    }
}
