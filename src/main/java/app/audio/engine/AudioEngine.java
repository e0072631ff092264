/*
 * Declares what AudioEngineManager needs from an audio engine: stream format (sample rate, channel
 * count, buffer size in bursts, input preset, API type), per-channel gains and amplification
 * levels, recording files, play mode, an active flag, and the create, calibrate and delete calls.
 */
package app.audio.engine;

import com.brasadex.hearing.data.model.local.audio.AudioCalibrationModel;

import java.io.File;

public interface AudioEngine {
    /**
     * Equals 0, the value apiTypeUnspecified returns. AudioEngineManager sends every API type
     * other than 2, this one included, to the engine at index 0.
     */
    public static final int API_TYPE_UNSPECIFIED = apiTypeUnspecified();

    double getAudioLoudnessInDb();

    AudioCalibrationModel calibrate();

    boolean create();

    PlayMode getPlayMode();

    int getUnderrunCount();

    boolean isActive();

    boolean isAAudioSupported();

    void setEnvironmentRecording(File file);

    void setVoiceRecording(File file);

    void setActive(boolean active);

    void setApiType(int apiType);

    void setAudioAmplification(float amplification);

    void setBufferSizeInBursts(int bursts);

    void setChannelCount(int channelCount);

    void setInputPreset(int inputPreset);

    void setLeftChannelGain(float gain);

    void setPlayMode(PlayMode playMode);

    void setRightChannelGain(float gain);

    void setSampleRate(int sampleRate);

    void setVoiceAmplification(float amplification);

    void setEnvironmentAmplification(float amplification);

    void delete();

    static int apiTypeUnspecified() {
        return 0;
    }
}
