/*
 * Tracks the current headset on API 23 and later by registering an AudioDeviceCallback with the
 * AudioManager. The callback keeps its own list of reported devices: it appends on each add event
 * and drops entries matching by type and id on each remove event. After either event it scans that
 * list newest first to choose the current headset and notify the AudioEventListener.
 * isDeviceConnected ignores the list and queries the AudioManager's outputs directly. start
 * registers the callback, and stop unregisters it and empties the list.
 */
package app.audio.route;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.hearing.model.headset.HeadsetModel;

import com.brasadex.hearing.R;

import common.util.ext.AudioContextExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
public final class AudioDeviceMonitor implements DeviceMonitor {
    public final AudioManager audioManager;
    public final Context context;
    /**
     * The last headset reported to the listener, or null before any event and after a disconnect.
     */
    public HeadsetModel currentDevice;
    public final AudioDeviceCallback deviceCallback;
    // Every device the callback has reported and not yet removed, in arrival order. stop() empties
    // it, as a new registration reports every current device again.
    private final ArrayList<AudioDeviceInfo> devices = new ArrayList<>();

    public AudioDeviceMonitor(Context context, AudioManager audioManager, AudioEventListener audioEventListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioManager, "audioManager");
        Intrinsics.checkNotNullParameter(audioEventListener, "callback");
        this.context = context;
        this.audioManager = audioManager;
        this.deviceCallback = new AudioDeviceCallback() {

            public final void refreshCurrentDevice() {
                List<AudioDeviceInfo> devicesList;
                ArrayList<AudioDeviceInfo> knownDevices = AudioDeviceMonitor.this.devices;
                // A list of zero or one device is copied as is, since reversing it would change
                // nothing.
                if (knownDevices.size() <= 1) {
                    devicesList = CollectionsKt.toList(knownDevices);
                } else {
                    // Reverses a copy, so the stored arrival order is left untouched.
                    List<AudioDeviceInfo> reversedList = CollectionsKt.toMutableList(knownDevices);
                    devicesList = reversedList;
                    Collections.reverse(reversedList);
                }

                // The most recently added devices are checked first.
                Iterator<AudioDeviceInfo> iterator = devicesList.iterator();

                // The loop returns on the first wired, headphone or USB headset and stops on the
                // first Bluetooth SCO or A2DP device; any other type, such as a speaker, is
                // skipped. For example, arrivals [speaker, A2DP, wired] are scanned wired first
                // and give a wired model, while [wired, A2DP] give the Bluetooth one.
                AudioDeviceInfo info;
                do {
                    if (!iterator.hasNext()) {
                        // Reached when no headset is found, an empty list included. The disconnect
                        // is sent even if currentDevice was already null.
                        AudioDeviceMonitor.this.currentDevice = null;
                        audioEventListener.onHeadsetDisconnected();
                        return;
                    }

                    info = iterator.next();
                    if (info.getType() != AudioDeviceInfo.TYPE_BLUETOOTH_SCO && info.getType() != AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                            && (info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET || info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || info.getType() == AudioDeviceInfo.TYPE_USB_HEADSET)) {
                        HeadsetModel wiredDevice = new HeadsetModel(0, AudioDeviceMonitor.this.context.getString(R.string.wired_headphones));
                        HeadsetModel previousDevice = AudioDeviceMonitor.this.currentDevice;
                        AudioDeviceMonitor.this.currentDevice = wiredDevice;
                        // onHeadsetConnected fires on every refresh that finds a headset, even an
                        // unchanged one. onHeadsetChanged follows only when a different previous
                        // device existed.
                        audioEventListener.onHeadsetConnected(wiredDevice);
                        if (previousDevice != null && !Intrinsics.areEqual(previousDevice, wiredDevice)) {
                            audioEventListener.onHeadsetChanged(previousDevice, wiredDevice);
                        }
                        return;
                    }
                } while (info.getType() != AudioDeviceInfo.TYPE_BLUETOOTH_SCO && info.getType() != AudioDeviceInfo.TYPE_BLUETOOTH_A2DP);

                // Bluetooth headsets get type 1 and the device's product name, while wired ones
                // get type 0 and a fixed label.
                HeadsetModel bluetoothDevice = new HeadsetModel(1, info.getProductName().toString());
                HeadsetModel previousDevice = AudioDeviceMonitor.this.currentDevice;
                AudioDeviceMonitor.this.currentDevice = bluetoothDevice;
                audioEventListener.onHeadsetConnected(bluetoothDevice);
                if (previousDevice != null && !Intrinsics.areEqual(previousDevice, bluetoothDevice)) {
                    audioEventListener.onHeadsetChanged(previousDevice, bluetoothDevice);
                }
            }

            @Override
            public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                Intrinsics.checkNotNullParameter(addedDevices, "addedDevices");
                ArrayList<AudioDeviceInfo> knownDevices = AudioDeviceMonitor.this.devices;
                // Added devices are appended, so later arrivals are checked first in
                // refreshCurrentDevice.
                knownDevices.addAll(AudioContextExt.asList(addedDevices));
                this.refreshCurrentDevice();
            }

            @Override
            public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                Intrinsics.checkNotNullParameter(removedDevices, "removedDevices");
                ArrayList<AudioDeviceInfo> knownDevices = AudioDeviceMonitor.this.devices;
                List<AudioDeviceInfo> removedList = new ArrayList<>();
                // Matches are collected first and removed afterwards, because removing from
                // knownDevices while iterating it would throw ConcurrentModificationException.
                Iterator<AudioDeviceInfo> iterator = knownDevices.iterator();

                AudioDeviceInfo match;
                while (iterator.hasNext()) {
                    AudioDeviceInfo device = iterator.next();
                    int length = removedDevices.length;

                    int index = 0;
                    while (true) {
                        if (index < length) {
                            match = removedDevices[index];
                            // A known device matches a removed one only when both type and id are
                            // equal. match ends up null when the inner scan runs past the end
                            // without a match.
                            if (match.getType() != device.getType() || match.getId() != device.getId()) {
                                ++index;
                                continue;
                            }
                        } else {
                            match = null;
                        }

                        if (match != null) {
                            removedList.add(device);
                        }
                        break;
                    }
                }

                Iterator<AudioDeviceInfo> removedIterator = removedList.iterator();

                while (removedIterator.hasNext()) {
                    AudioDeviceInfo removedDevice = removedIterator.next();
                    // ArrayList.remove(Object) drops one occurrence per call. A device listed
                    // twice was also collected twice, so both copies go.
                    knownDevices.remove(removedDevice);
                }

                this.refreshCurrentDevice();
            }
        };
    }

    @Override
    public HeadsetModel getCurrentDevice() {
        return this.currentDevice;
    }

    @Override
    public void start() {
        // With a null handler the callbacks run on the main looper.
        this.audioManager.registerAudioDeviceCallback(this.deviceCallback, null);
    }

    @Override
    public boolean isDeviceConnected() {
        // Scans the live output devices, not the cached list, for any wired, USB or Bluetooth
        // SCO/A2DP headset.
        AudioDeviceInfo[] devices = this.audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        Intrinsics.checkNotNullExpressionValue(devices, "audioManager.getDevices(\u2026ager.GET_DEVICES_OUTPUTS)");
        int length = devices.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                // devices is set to null only when no headset was found, so the final null check
                // becomes the result.
                devices = null;
                break;
            }
            AudioDeviceInfo it = devices[i];
            Intrinsics.checkNotNullExpressionValue(it, "it");
            if ((((it.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET || it.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || it.getType() == AudioDeviceInfo.TYPE_USB_HEADSET || it.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) || it.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) ? 1 : 0) != 0) {
                break;
            }
            i++;
        }
        return devices != null;
    }

    @Override
    public void stop() {
        this.audioManager.unregisterAudioDeviceCallback(this.deviceCallback);
        this.devices.clear();
    }
}
