/*
 * Holds the current audio settings, seeded from preferences, and routes each change to one of two
 * engines: engines[0] is the native engine, engines[1] the default one, and activeIndex picks
 * which one receives the calls. Each setter updates its field, writes the value to the shared
 * preferences and forwards it to the active engine; the sample rate and channel count also reach
 * the equalizer, and the sample rate the bandpass filter. API type 2 selects the default engine
 * and any other type the native one. When a new type calls for the other engine, setApiType hands
 * off to switchEngine, which replays the cached settings onto it and restarts it if the old engine
 * was running.
 */
package app.audio.engine;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.preferences.PreferencesHelper;

import com.brasadex.hearing.data.local.audio.AudioEngineNativeImpl;
import com.brasadex.hearing.data.local.audio.bandpass.BandpassFilterHelper;
import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper;
import com.brasadex.hearing.data.local.audio.noise.NoiseSuppressionHelper;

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
    /**
     * Index into engines of the engine that gets forwarded settings and the active flag. It is
     * only ever 0 or 1.
     */
    public int activeIndex;
    /**
     * These fields cache the last values set, so that switchEngine can replay them onto the newly
     * chosen engine.
     */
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
        // Stored API type 2 picks engines[1], the default engine, and every other type, such as 0
        // or 1, picks engines[0]. The same rule appears in switchEngine and the two must stay in
        // step.
        this.activeIndex = preferencesHelper.getApiType() == 2 ? 1 : 0;
        // The array order gives activeIndex its meaning: 0 is the native engine and 1 the default
        // engine.
        this.engines = new AudioEngine[]{audioEngineNativeImpl, audioEngineImpl};
        this.apiType = preferencesHelper.getApiType();
        this.sampleRate = preferencesHelper.getSampleRate();
        this.inputPreset = preferencesHelper.getAudioRecordSource();
        this.channelCount = preferencesHelper.getChannelCount();
        this.bufferSizeInBursts = preferencesHelper.getBufferSize();
        this.audioAmplification = preferencesHelper.getAudioAmplification();
        // Both test amplification keys are read straight from the preferences and fall back to 1.0
        // when unset.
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

    public final void setActive(boolean active) {
        this.engines[this.activeIndex].setActive(active);
    }

    public final void setApiType(int apiType) {
        this.apiType = apiType;
        // The type is saved before any switch, so it is stored whether or not the engine changes.
        store("KEY_API_TYPE", apiType);
        // A switch happens only when the type names the other engine: type 2 while index 0 is
        // active, or type 0 or 1 while index 1 is active. For example, index 1 with type 0 fails
        // both tests and reaches switchEngine. Index 0 with type 1 only forwards the type, and so
        // does type 3 with index 1.
        if (apiType != 2 || this.activeIndex != 0) {
            if ((apiType != 0 && apiType != 1) || this.activeIndex != 1) {
                this.engines[this.activeIndex].setApiType(apiType);
                return;
            }
        }
        // switchEngine forwards apiType to the new engine itself, so no separate setApiType call
        // is needed here.
        switchEngine(apiType);
    }

    public final void setInputPreset(int inputPreset) {
        this.inputPreset = inputPreset;
        store("KEY_AUDIO_RECORD_SOURCE", inputPreset);
        this.engines[this.activeIndex].setInputPreset(inputPreset);
    }

    /**
     * The equalizer and the bandpass filter follow the stream's rate.
     */
    public final void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        store("KEY_SAMPLE_RATE", sampleRate);
        this.engines[this.activeIndex].setSampleRate(sampleRate);
        this.equalizerHelper.setSampleRate(sampleRate);
        this.bandpassFilterHelper.setSampleRate(sampleRate);
    }

    /**
     * The equalizer's channel count is shared by every filter of the native library.
     */
    public final void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
        store("KEY_CHANNEL_COUNT", channelCount);
        this.engines[this.activeIndex].setChannelCount(channelCount);
        this.equalizerHelper.setChannelCount(channelCount);
    }

    public final void setBufferSizeInBursts(int bufferSizeInBursts) {
        this.bufferSizeInBursts = bufferSizeInBursts;
        store("KEY_BUFFER_SIZE", bufferSizeInBursts);
        this.engines[this.activeIndex].setBufferSizeInBursts(bufferSizeInBursts);
    }

    public final void setAudioAmplification(float audioAmplification) {
        this.audioAmplification = audioAmplification;
        store("KEY_AUDIO_AMPLIFICATION", audioAmplification);
        this.engines[this.activeIndex].setAudioAmplification(audioAmplification);
    }

    /**
     * Only a stereo gain is the user's choice: mono resets both gains to 1 and that reset is not stored.
     */
    public final void setLeftChannelGain(float leftChannelGain) {
        this.leftChannelGain = leftChannelGain;
        // In mono (channelCount 1) the field and the active engine still take the value; only the
        // preference write is skipped.
        if (this.channelCount != 1) store("KEY_LEFT_CHANNEL_GAIN", leftChannelGain);
        this.engines[this.activeIndex].setLeftChannelGain(leftChannelGain);
    }

    public final void setRightChannelGain(float rightChannelGain) {
        this.rightChannelGain = rightChannelGain;
        if (this.channelCount != 1) store("KEY_RIGHT_CHANNEL_GAIN", rightChannelGain);
        this.engines[this.activeIndex].setRightChannelGain(rightChannelGain);
    }

    private void store(String key, int value) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so the caller does not block.
        this.preferencesHelper.preferences.edit().putInt(key, value).apply();
    }

    private void store(String key, float value) {
        this.preferencesHelper.preferences.edit().putFloat(key, value).apply();
    }

    public final void switchEngine(int apiType) {
        // The old engine is stopped before activeIndex moves, while it is still the selected
        // engine, so the two engines are not left running together.
        boolean wasActive = this.engines[this.activeIndex].isActive();
        AudioEngine oldEngine = this.engines[this.activeIndex];
        if (wasActive) {
            oldEngine.setActive(false);
        }
        // Same mapping as the constructor: type 2 selects the default engine and anything else the
        // native one.
        int newIndex = apiType == 2 ? 1 : 0;
        this.activeIndex = newIndex;
        AudioEngine newEngine = this.engines[newIndex];
        // Each cached setting is pushed to the new engine before it may be restarted, so it starts
        // with the old engine's configuration.
        newEngine.setSampleRate(this.sampleRate);
        // The input preset goes through this class's own setter, which also rewrites
        // KEY_AUDIO_RECORD_SOURCE. It reaches the new engine only because activeIndex was updated
        // above.
        setInputPreset(this.inputPreset);
        newEngine.setChannelCount(this.channelCount);
        newEngine.setBufferSizeInBursts(this.bufferSizeInBursts);
        newEngine.setAudioAmplification(this.audioAmplification);
        newEngine.setLeftChannelGain(this.leftChannelGain);
        newEngine.setRightChannelGain(this.rightChannelGain);
        newEngine.setApiType(apiType);
        // The new engine is started only if the old one was running, so a stopped pipeline stays
        // stopped after the switch.
        if (wasActive) {
            newEngine.setActive(true);
        }
    }

    /**
     * Has no members, and its constructor ignores the marker argument.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
