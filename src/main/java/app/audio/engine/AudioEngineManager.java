package app.audio.engine;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.preferences.PreferencesHelper;

import com.brasadex.hearing.data.local.audio.AudioEngineNativeImpl;
import com.brasadex.hearing.data.local.audio.bandpass.BandpassFilterHelper;
import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper;
import com.brasadex.hearing.data.local.audio.noise.NoiseSuppressionHelper;

/**
 * Holds two engines and forwards calls to the one at activeIndex. The cached settings below are
 * read from preferences in the constructor and pushed into the newly selected engine on every
 * switch.
 */
public final class AudioEngineManager {
    public static final Companion Companion = new Companion(null);
    private static final String KEY_TEST_AUDIO_ENVIRONMENT_AMPLIFICATION = "KEY_TEST_AUDIO_ENVIRONMENT_AMPLIFICATION";
    private static final String KEY_TEST_AUDIO_VOICE_AMPLIFICATION = "KEY_TEST_AUDIO_VOICE_AMPLIFICATION";
    public final AudioEngineImpl audioEngineDefaultImpl;
    public final AudioEngineNativeImpl audioEngineNativeImpl;
    public final BandpassFilterHelper bandpassFilterHelper;
    public final AudioEngine[] engines;
    public final EqualizerHelper equalizerHelper;
    public final PreferencesHelper preferencesHelper;
    public int activeIndex;
    public int apiType;
    public float audioAmplification;
    public int bufferSizeInBursts;
    public int channelCount;
    public float environmentAmplification;
    public int inputPreset;
    public float leftChannelGain;
    public float rightChannelGain;
    public int sampleRate;
    public float voiceAmplification;

    public AudioEngineManager(PreferencesHelper preferencesHelper, EqualizerHelper equalizerHelper, BandpassFilterHelper bandpassFilterHelper, NoiseSuppressionHelper noiseSuppressionHelper, AudioEngineNativeImpl audioEngineNativeImpl, AudioEngineImpl audioEngineImpl) {
        Intrinsics.checkNotNullParameter(preferencesHelper, "preferencesHelper");
        Intrinsics.checkNotNullParameter(equalizerHelper, "equalizerHelper");
        Intrinsics.checkNotNullParameter(bandpassFilterHelper, "bandpassFilterHelper");
        Intrinsics.checkNotNullParameter(noiseSuppressionHelper, "noiseSuppressorHelper");
        Intrinsics.checkNotNullParameter(audioEngineNativeImpl, "audioEngineNativeImpl");
        Intrinsics.checkNotNullParameter(audioEngineImpl, "audioEngineDefaultImpl");
        this.preferencesHelper = preferencesHelper;
        this.equalizerHelper = equalizerHelper;
        this.bandpassFilterHelper = bandpassFilterHelper;
        this.audioEngineNativeImpl = audioEngineNativeImpl;
        this.audioEngineDefaultImpl = audioEngineImpl;
        // A stored api type of 2 selects engines[1] (the default implementation). Any other value
        // selects engines[0] (native). This mapping must match the order of the engines array.
        this.activeIndex = preferencesHelper.getApiType() == 2 ? 1 : 0;
        this.engines = new AudioEngine[]{audioEngineNativeImpl, audioEngineImpl};
        this.apiType = preferencesHelper.getApiType();
        this.sampleRate = preferencesHelper.getSampleRate();
        this.inputPreset = preferencesHelper.getAudioRecordSource();
        this.channelCount = preferencesHelper.getChannelCount();
        this.bufferSizeInBursts = preferencesHelper.getBufferSize();
        this.audioAmplification = preferencesHelper.getAudioAmplification();
        // Read directly from shared preferences, falling back to 1.0F when the key is absent.
        this.environmentAmplification = preferencesHelper.preferences.getFloat(KEY_TEST_AUDIO_ENVIRONMENT_AMPLIFICATION, 1.0F);
        this.voiceAmplification = preferencesHelper.preferences.getFloat(KEY_TEST_AUDIO_VOICE_AMPLIFICATION, 1.0F);
        this.leftChannelGain = preferencesHelper.getLeftChannelGain();
        this.rightChannelGain = preferencesHelper.getRightChannelGain();
    }

    public final PlayMode getPlayMode() {
        return this.engines[1].getPlayMode();
    }

    /**
     * Play modes exist only in the default engine, like getPlayMode.
     */
    public final void setPlayMode(PlayMode playMode) {
        this.engines[1].setPlayMode(playMode);
    }

    public final AudioEngine getCurrentAudioEngine() {
        return this.engines[this.activeIndex];
    }

    public final boolean isActive() {
        return this.engines[this.activeIndex].isActive();
    }

    public final void setActive(boolean bool) {
        this.engines[this.activeIndex].setActive(bool);
    }

    public final void setApiType(int i) {
        this.apiType = i;
        store("KEY_API_TYPE", i);
        // The engine switches only when the type crosses groups: 2 while the native engine is
        // active, or 0/1 while the default engine is active. Every other combination, including
        // unknown values, goes to the current engine's setApiType.
        if (i != 2 || this.activeIndex != 0) {
            if ((i != 0 && i != 1) || this.activeIndex != 1) {
                this.engines[this.activeIndex].setApiType(i);
                return;
            }
        }
        switchEngine(i);
    }

    public final void setInputPreset(int i) {
        this.inputPreset = i;
        store("KEY_AUDIO_RECORD_SOURCE", i);
        this.engines[this.activeIndex].setInputPreset(i);
    }

    /**
     * The equalizer and the bandpass filter follow the stream's rate.
     */
    public final void setSampleRate(int i) {
        this.sampleRate = i;
        store("KEY_SAMPLE_RATE", i);
        this.engines[this.activeIndex].setSampleRate(i);
        this.equalizerHelper.setSampleRate(i);
        this.bandpassFilterHelper.setSampleRate(i);
    }

    /**
     * The equalizer's channel count is shared by every filter of the native library.
     */
    public final void setChannelCount(int i) {
        this.channelCount = i;
        store("KEY_CHANNEL_COUNT", i);
        this.engines[this.activeIndex].setChannelCount(i);
        this.equalizerHelper.setChannelCount(i);
    }

    public final void setBufferSizeInBursts(int i) {
        this.bufferSizeInBursts = i;
        store("KEY_BUFFER_SIZE", i);
        this.engines[this.activeIndex].setBufferSizeInBursts(i);
    }

    public final void setAudioAmplification(float f) {
        this.audioAmplification = f;
        store("KEY_AUDIO_AMPLIFICATION", f);
        this.engines[this.activeIndex].setAudioAmplification(f);
    }

    /**
     * Only a stereo gain is the user's choice: mono resets both gains to 1 and that reset is not stored.
     */
    public final void setLeftChannelGain(float f) {
        this.leftChannelGain = f;
        if (this.channelCount != 1) store("KEY_LEFT_CHANNEL_GAIN", f);
        this.engines[this.activeIndex].setLeftChannelGain(f);
    }

    public final void setRightChannelGain(float f) {
        this.rightChannelGain = f;
        if (this.channelCount != 1) store("KEY_RIGHT_CHANNEL_GAIN", f);
        this.engines[this.activeIndex].setRightChannelGain(f);
    }

    private void store(String key, int value) {
        this.preferencesHelper.preferences.edit().putInt(key, value).apply();
    }

    private void store(String key, float value) {
        this.preferencesHelper.preferences.edit().putFloat(key, value).apply();
    }

    public final void switchEngine(int i) {
        // The old engine is stopped before activeIndex changes, so it is no longer running when
        // the new one starts. Its previous state decides whether the new engine is started.
        boolean z = this.engines[this.activeIndex].isActive();
        AudioEngine audioEngine = this.engines[this.activeIndex];
        if (z) {
            audioEngine.setActive(false);
        }
        int i2 = i == 2 ? 1 : 0;
        this.activeIndex = i2;
        AudioEngine audioEngine2 = this.engines[i2];
        audioEngine2.setSampleRate(this.sampleRate);
        // This goes through the manager, so activeIndex must already point at the new engine here.
        setInputPreset(this.inputPreset);
        audioEngine2.setChannelCount(this.channelCount);
        audioEngine2.setBufferSizeInBursts(this.bufferSizeInBursts);
        audioEngine2.setAudioAmplification(this.audioAmplification);
        audioEngine2.setLeftChannelGain(this.leftChannelGain);
        audioEngine2.setRightChannelGain(this.rightChannelGain);
        // The api type is applied after all other settings, and the engine is restarted only after
        // that.
        audioEngine2.setApiType(i);
        if (z) {
            audioEngine2.setActive(true);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
