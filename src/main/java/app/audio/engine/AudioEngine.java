package app.audio.engine;

import com.brasadex.hearing.data.model.local.audio.AudioCalibrationModel;

import java.io.File;

/**
 * Common contract for the audio engines that AudioEngineManager switches between. The manager
 * forwards each setting to whichever engine is active.
 */
public interface AudioEngine {
    /**
     * Value 0. AudioEngineManager maps api types 0 and 1 to engines[0] and api type 2 to
     * engines[1].
     */
    public static final int API_TYPE_UNSPECIFIED = beginApiTypeUnspecified();

    double getAudioLoudnessInDb();

    AudioCalibrationModel calibrate();

    boolean create();

    PlayMode getPlayMode();

    int getUnderrunCount();

    boolean isActive();

    boolean isAAudioSupported();

    void loadCalibration(File file);

    void saveCalibration(File file);

    void setActive(boolean z);

    void setApiType(int i);

    void setAudioAmplification(float f);

    void setBufferSizeInBursts(int i);

    void setChannelCount(int i);

    void setInputPreset(int i);

    void setLeftChannelGain(float f);

    void setPlayMode(PlayMode playMode);

    void setRightChannelGain(float f);

    void setSampleRate(int i);

    void setVoiceAmplification(float f);

    void setEnvironmentAmplification(float f);

    void delete();

    static int beginApiTypeUnspecified() {
        return 0;
    }
}
