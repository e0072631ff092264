/*
 * Callback handed a BackendDeviceModel when a device has been loaded.
 */
package app.repository.backend;

import com.brasadex.hearing.data.model.remote.device.BackendDeviceModel;

public interface DeviceCallback {
    void onDeviceLoaded(final BackendDeviceModel device);
}
