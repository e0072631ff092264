package app.audio.route;

import app.hearing.model.headset.HeadsetModel;

/**
 * Tracks the headset in use. RouteMonitor picks the implementation by API level.
 */
public interface DeviceMonitor {
    HeadsetModel getCurrentDevice();

    boolean isDeviceConnected();

    void start();

    void stop();
}
