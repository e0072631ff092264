package com.brasadex.hearing.data.local.audio.equalizer;

import android.content.SharedPreferences;

import app.audio.equalizer.coroutine.DelayedSaveCoroutine;
import app.hearing.model.equalizer.EqualizerProfileModel;
import app.preferences.PreferencesHelper;
import com.brasadex.hearing.data.model.local.audio.AudioSide;
import com.brasadex.hearing.data.model.local.equalizer.BandModel;
import com.brasadex.hearing.data.model.local.equalizer.EqualizerModel;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Ten-band equalizer with one gain curve per ear. The filtering runs in the audio-engine library;
 * this class keeps the model, the enabled flag and the profiles, and stores them.
 */
public final class EqualizerHelper {

    private static final int[] FREQUENCIES = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};

    public final PreferencesHelper preferencesHelper;
    public final ProfileStorage profileStorage = new ProfileStorage();
    /**
     * Band levels are changed in place, so holders of this model always see the current levels.
     */
    public final EqualizerModel equalizerModel;
    public final List<EqualizerProfileModel> profiles;
    public boolean enabled;
    private final DelayedSaveCoroutine delayedSave = new DelayedSaveCoroutine(this);
    private Job saveJob;

    public EqualizerHelper(final PreferencesHelper preferencesHelper) {
        this.preferencesHelper = preferencesHelper;
        EqualizerModel storedModel;
        try {
            storedModel = preferencesHelper.getEqualizerModel();
        } catch (IOException e) {
            storedModel = null;
        }
        equalizerModel = storedModel != null ? storedModel : createDefaultModel();
        // A copy, since the default list from storage cannot be changed.
        profiles = new ArrayList<>(profileStorage.getProfiles());
        enabled = preferencesHelper.isEqualizerEnabled();
        setSampleRate(preferencesHelper.getSampleRate());
        setChannelCount(preferencesHelper.getChannelCount());
        for (AudioSide side : AudioSide.values()) {
            for (BandModel band : equalizerModel.getBandsBySide(side)) {
                nativeSetBandLevel(side.getRawValue(), band.getFrequency(), band.getLevel());
            }
        }
        nativeSetEnabled(enabled);
    }

    /**
     * Flat bands from 31 Hz to 16 kHz on both sides, within -15..15 dB.
     */
    public static EqualizerModel createDefaultModel() {
        return new EqualizerModel(flatBands(), flatBands(), -15f, 15f);
    }

    private static List<BandModel> flatBands() {
        final List<BandModel> bands = new ArrayList<>(FREQUENCIES.length);
        for (int frequency : FREQUENCIES) {
            bands.add(new BandModel(frequency, 0.0));
        }
        return bands;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Keeps the field, the stored preference and the native flag in step.
     */
    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        SharedPreferences.Editor editor = preferencesHelper.preferences.edit();
        editor.putBoolean("KEY_EQUALIZER_ENABLED", enabled);
        editor.apply();
        nativeSetEnabled(enabled);
    }

    /**
     * Applies the level (dB) of one band on one side at once and saves the model a second after
     * the last change, in the given scope.
     */
    public final void setBandLevel(final CoroutineScope scope, final AudioSide side, final int frequency, final double level) {
        for (BandModel band : equalizerModel.getBandsBySide(side)) {
            if (band.getFrequency() == frequency) {
                band.setLevel(level);
            }
        }
        nativeSetBandLevel(side.getRawValue(), frequency, level);
        if (saveJob != null) {
            saveJob.cancel(null);
        }
        saveJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (receiver, continuation) -> delayedSave.invoke(continuation));
    }

    /**
     * Saves the current levels as a new profile at the top of the list, or returns null when a
     * profile with that name exists.
     */
    public final EqualizerProfileModel addProfile(final String name) {
        for (EqualizerProfileModel profile : profiles) {
            if (profile.name.equals(name)) {
                return null;
            }
        }
        final EqualizerModel snapshot = new EqualizerModel(copyBands(equalizerModel.getBandsLeft()),
                copyBands(equalizerModel.getBandsRight()), equalizerModel.getMinLevel(), equalizerModel.getMaxLevel());
        final EqualizerProfileModel profile = new EqualizerProfileModel(snapshot, name);
        profiles.add(0, profile);
        profileStorage.setProfiles(profiles);
        return profile;
    }

    private static List<BandModel> copyBands(final List<BandModel> bands) {
        final List<BandModel> copy = new ArrayList<>(bands.size());
        for (BandModel band : bands) {
            copy.add(new BandModel(band.getFrequency(), band.getLevel()));
        }
        return copy;
    }

    public final native void process(short[] audioData, int length);

    public final native void setSampleRate(int sampleRate);

    /**
     * Also tells the other audio helpers how the samples are interleaved.
     */
    public final native void setChannelCount(int channelCount);

    private native void nativeSetEnabled(boolean enabled);

    private native void nativeSetBandLevel(int side, int frequency, double level);

    /**
     * The stored profile list (PreferencesHelper key KEY_EQUALIZER_PROFILES).
     */
    public final class ProfileStorage {

        public final List<EqualizerProfileModel> getProfiles() {
            try {
                return preferencesHelper.getEqualizerProfiles();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @SuppressWarnings("unchecked")
        public final void setProfiles(final List<?> profiles) {
            preferencesHelper.setEqualizerProfiles((List<EqualizerProfileModel>) profiles);
        }
    }
}
