/*
 * Immutable holder of a device identifier, model and premium token, set once in the constructor
 * and exposed through getters. @Keep stops shrinking from stripping or renaming it.
 */
package com.brasadex.hearing.data.model.remote.device;

import androidx.annotation.Keep;

@Keep
public final class BackendDeviceBody {

    private final String deviceId;
    private final String model;
    private final String premiumToken;

    /**
     * No argument is checked, so any of the three values may be null.
     */
    public BackendDeviceBody(final String deviceId, final String model,
                             final String premiumToken) {
        super();
        this.deviceId = deviceId;
        this.model = model;
        this.premiumToken = premiumToken;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final String getModel() {
        return model;
    }

    public final String getPremiumToken() {
        return premiumToken;
    }
}
