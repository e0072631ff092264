package com.brasadex.hearing.data.model.local.audio;

import androidx.annotation.Keep;

/**
 * Device parameters found by the native calibrate(), which builds this through the (IIII)V
 * constructor. apiType uses Oboe numbering: 1 is OpenSL ES and 2 is AAudio.
 */
@Keep
public final class AudioCalibrationModel {

    private final int apiType;
    private final int sampleRate;
    private final int channelCount;
    private final int inputPreset;

    public AudioCalibrationModel(final int apiType, final int sampleRate, final int channelCount, final int inputPreset) {
        this.apiType = apiType;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.inputPreset = inputPreset;
    }

    public final int getApiType() {
        return apiType;
    }

    public final int getSampleRate() {
        return sampleRate;
    }

    public final int getChannelCount() {
        return channelCount;
    }

    public final int getInputPreset() {
        return inputPreset;
    }
}
