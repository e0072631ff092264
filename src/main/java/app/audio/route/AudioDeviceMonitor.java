package app.audio.route;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.hearing.model.headset.HeadsetModel;

import com.brasadex.hearing.R;

import common.util.ext.AudioContextExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * AudioDeviceCallback needs API 23. RouteMonitor constructs this class only when SDK_INT is at
 * least 23.
 */
@TargetApi(23)
public final class AudioDeviceMonitor implements DeviceMonitor {
    public final AudioManager audioManager;
    public final Context context;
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

            // Picks the newest device whose type is wired (3, 4, 22) or Bluetooth (7, 8) and
            // reports it. onDeviceConnected fires on every refresh, even for the same device.
            // onDeviceChanged fires only when a different device replaces a non-null one.
            public final void refreshCurrentDevice() {
                List devicesList;
                ArrayList<AudioDeviceInfo> knownDevices = AudioDeviceMonitor.this.devices;
                if (knownDevices.size() <= 1) {
                    devicesList = CollectionsKt.toList(knownDevices);
                } else {
                    List reversedList = CollectionsKt.toMutableList(knownDevices);
                    devicesList = reversedList;
                    Collections.reverse(reversedList);
                }

                // The most recently added devices are checked first.
                Iterator iterator = devicesList.iterator();

                AudioDeviceInfo info;
                do {
                    // No headset type is left, so the device is cleared and a disconnect is
                    // reported, even if nothing was connected before.
                    if (!iterator.hasNext()) {
                        AudioDeviceMonitor.this.currentDevice = null;
                        audioEventListener.onHeadsetDisconnected();
                        return;
                    }

                    info = (AudioDeviceInfo) iterator.next();
                    // Wired types become HeadsetModel type 0 with the wired-headphones label.
                    if (info.getType() != 7 && info.getType() != 8
                            && (info.getType() == 3 || info.getType() == 4 || info.getType() == 22)) {
                        HeadsetModel wiredDevice = new HeadsetModel(0, AudioDeviceMonitor.this.context.getString(R.string.wired_headphones));
                        HeadsetModel previousDevice = AudioDeviceMonitor.this.currentDevice;
                        AudioDeviceMonitor.this.currentDevice = wiredDevice;
                        audioEventListener.onHeadsetConnected(wiredDevice);
                        if (previousDevice != null && !Intrinsics.areEqual(previousDevice, wiredDevice)) {
                            audioEventListener.onHeadsetChanged(previousDevice, wiredDevice);
                        }
                        return;
                    }
                } while (info.getType() != 7 && info.getType() != 8);

                // Bluetooth devices become type 1, named by the product name the platform reports.
                HeadsetModel bluetoothDevice = new HeadsetModel(1, info.getProductName().toString());
                HeadsetModel previousDevice = AudioDeviceMonitor.this.currentDevice;
                AudioDeviceMonitor.this.currentDevice = bluetoothDevice;
                audioEventListener.onHeadsetConnected(bluetoothDevice);
                if (previousDevice != null && !Intrinsics.areEqual(previousDevice, bluetoothDevice)) {
                    audioEventListener.onHeadsetChanged(previousDevice, bluetoothDevice);
                }
            }

            @Override
            public void onAudioDevicesAdded(AudioDeviceInfo[] audioDeviceInfoArray) {
                Intrinsics.checkNotNullParameter(audioDeviceInfoArray, "addedDevices");
                ArrayList<AudioDeviceInfo> knownDevices = AudioDeviceMonitor.this.devices;
                knownDevices.addAll(AudioContextExt.asList(audioDeviceInfoArray));
                this.refreshCurrentDevice();
            }

            @Override
            public void onAudioDevicesRemoved(AudioDeviceInfo[] audioDeviceInfoArray) {
                Intrinsics.checkNotNullParameter(audioDeviceInfoArray, "removedDevices");
                ArrayList<AudioDeviceInfo> knownDevices = AudioDeviceMonitor.this.devices;
                // Devices match on both type and id. Matches are collected first and removed
                // afterwards, because removing from knownDevices while iterating it would throw
                // ConcurrentModificationException.
                List removedList = new ArrayList();
                Iterator iterator = knownDevices.iterator();

                Object match;
                while (iterator.hasNext()) {
                    AudioDeviceInfo device = (AudioDeviceInfo) iterator.next();
                    AudioDeviceInfo[] removedDevices = audioDeviceInfoArray;
                    int length = audioDeviceInfoArray.length;

                    int index = 0;
                    while (true) {
                        if (index < length) {
                            match = removedDevices[index];
                            if (((AudioDeviceInfo) match).getType() != device.getType() || ((AudioDeviceInfo) match).getId() != device.getId()) {
                                ++index;
                                continue;
                            }
                        } else {
                            match = null;
                        }

                        // match stays null when no removed device has this device's type and id.
                        if (match != null) {
                            removedList.add(device);
                        }
                        break;
                    }
                }

                Iterator removedIterator = ((List) removedList).iterator();

                while (removedIterator.hasNext()) {
                    AudioDeviceInfo removedDevice = (AudioDeviceInfo) removedIterator.next();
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
        // A null handler runs the callback on the main looper's thread.
        this.audioManager.registerAudioDeviceCallback(this.deviceCallback, null);
    }

    @Override
    public boolean isDeviceConnected() {
        // Queries the current outputs directly instead of the tracked list, so the result does not
        // depend on start() or on any callback having fired.
        AudioDeviceInfo[] devices = this.audioManager.getDevices(2);
        Intrinsics.checkNotNullExpressionValue(devices, "audioManager.getDevices(\u2026ager.GET_DEVICES_OUTPUTS)");
        int length = devices.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                // devices doubles as a not-found marker: null means no output matched.
                devices = null;
                break;
            }
            AudioDeviceInfo it = (AudioDeviceInfo) devices[i];
            Intrinsics.checkNotNullExpressionValue(it, "it");
            // These are the same wired and Bluetooth types that refreshCurrentDevice accepts.
            if ((((it.getType() == 3 || it.getType() == 4 || it.getType() == 22 || it.getType() == 8) || it.getType() == 7) ? 1 : 0) != 0) {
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
