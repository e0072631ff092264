/*
 * Declares the setters through which callers change audio, equalizer, volume, consent and headset
 * settings, one value per call; the buffer size setter takes its auto-adjust flag together with
 * the size.
 */
package app.audio.settings;

public interface AudioSettings {
    void setLeftChannelGain(float value);
    void setRightChannelGain(float value);
    void setSystemVolume(int value);
    void setEqualizerLevel(int frequency, double level);
    void setEqualizerEnabled(boolean value);
    void setAmplification(float value);
    void setShowRelevantAds(boolean value);
    void setCrashReporting(boolean value);
    void setBufferSize(boolean isAutoAdjust, int value);
    void setHeadset(String value);
    void setApiType(int value);
    void setChannelCount(int count);
    void setInputPreset(int value);
    void setSampleRate(int rate);
}
