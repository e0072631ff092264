/*
 * Backs the AudioEngine interface with native methods for creating, configuring, calibrating and
 * querying the engine. Recording, play mode, and the separate voice and environment amplification
 * calls are not backed here: each throws IllegalStateException whatever its argument.
 */
package com.brasadex.hearing.data.local.audio;

import app.audio.engine.AudioEngine;
import app.audio.engine.PlayMode;

import kotlin.jvm.internal.Intrinsics;

import com.brasadex.hearing.data.model.local.audio.AudioCalibrationModel;

import java.io.File;

public final class AudioEngineNativeImpl implements AudioEngine {
    @Override
    public void setEnvironmentRecording(File file) {
        throw new IllegalStateException();
    }

    @Override
    public PlayMode getPlayMode() {
        throw new IllegalStateException();
    }

    @Override
    public void setEnvironmentAmplification(float amplification) {
        throw new IllegalStateException();
    }

    @Override
    public void setVoiceAmplification(float amplification) {
        throw new IllegalStateException();
    }

    @Override
    public void setPlayMode(PlayMode mode) {
        // setPlayMode checks mode first, so a null mode fails with the null-parameter error rather
        // than IllegalStateException.
        Intrinsics.checkNotNullParameter(mode, "mode");
        throw new IllegalStateException();
    }

    @Override
    public void setVoiceRecording(File file) {
        throw new IllegalStateException();
    }

    @Override
    public native AudioCalibrationModel calibrate();

    /**
     * A native call throws UnsatisfiedLinkError if no matching native library was loaded into the
     * process before the first call.
     */
    @Override
    public native boolean create();

    @Override
    public native void delete();

    @Override
    public native double getAudioLoudnessInDb();

    @Override
    public native int getUnderrunCount();

    @Override
    public native boolean isAAudioSupported();

    @Override
    public native boolean isActive();

    @Override
    public native void setActive(boolean active);

    @Override
    public native void setApiType(int apiType);

    /**
     * Only the overall amplification reaches native code; the voice and environment variants above
     * throw.
     */
    @Override
    public native void setAudioAmplification(float amplification);

    @Override
    public native void setBufferSizeInBursts(int bursts);

    @Override
    public native void setChannelCount(int channelCount);

    @Override
    public native void setInputPreset(int preset);

    @Override
    public native void setLeftChannelGain(float gain);

    @Override
    public native void setRightChannelGain(float gain);

    @Override
    public native void setSampleRate(int sampleRate);
}
