/*
 * Names the left and right audio sides, each carrying a fixed integer code of 0 or 1.
 */
package com.brasadex.hearing.data.model.local.audio;

import androidx.annotation.Keep;

@Keep
public enum AudioSide {

    LEFT(0),
    RIGHT(1);

    private final int rawValue;

    AudioSide(final int rawValue) {
        this.rawValue = rawValue;
    }

    public final int getRawValue() {
        return rawValue;
    }
}
