/*
 * Keeps an in-memory copy of the user's audio preferences and pushes it to a backend whenever a
 * value really changes. The constructor reads the saved equalizer, consent, audio settings and
 * gains once from PreferencesHelper, plus the current music stream volume, into three mutable
 * models, and then groups them in backendPreferences. Each setter converts its argument to the
 * form the model holds and compares it with the current value. Only when the value differs does it
 * write the model and call applySettings. applySettings cancels any earlier upload coroutine
 * before launching a new one. SettingsMapper turns the integer codes from preferences and callers
 * into the strings the models hold.
 */
package app.audio.settings;

import android.media.AudioManager;

import java.io.IOException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.preferences.PreferencesHelper;
import app.hearing.model.consent.ConsentModel;
import app.repository.backend.BackendRepository;

import com.brasadex.hearing.data.model.local.equalizer.EqualizerModel;
import com.brasadex.hearing.data.model.remote.preferences.BackendPreferencesModel;
import com.brasadex.hearing.data.model.remote.preferences.EqualizerPreferencesModel;
import com.brasadex.hearing.data.model.remote.preferences.SettingsPreferencesModel;
import com.brasadex.hearing.data.model.remote.preferences.VolumePreferencesModel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class AudioSettingsController implements AudioSettings {

    public final PreferencesHelper preferencesHelper;
    public final BackendRepository backendRepository;

    /**
     * Groups the three models declared below; all four fields are final, so later changes go
     * through the models' setters rather than replacing the objects.
     */
    public final BackendPreferencesModel backendPreferences;
    public final EqualizerPreferencesModel equalizerPreferences;
    public final SettingsPreferencesModel settingsPreferences;
    public final VolumePreferencesModel volumePreferences;

    /**
     * Handle of the latest upload coroutine; it stays null until applySettings first runs with a
     * known backend id.
     */
    public Job updateJob;

    public AudioSettingsController(
            AudioManager audioManager,
            PreferencesHelper preferencesHelper,
            BackendRepository backendRepository
    ) {
        this.preferencesHelper = preferencesHelper;
        this.backendRepository = backendRepository;

        // If the saved equalizer is missing or cannot be read, the model below gets ten zero
        // levels instead.
        EqualizerModel equalizer;
        try {
            equalizer = preferencesHelper.getEqualizerModel();
        } catch (IOException e) {
            // An unreadable model is treated as no saved equalizer.
            equalizer = null;
        }

        // Only the left-channel bands are read, and indexes 0 to 9 are fetched, so a saved model
        // needs at least ten left bands.
        if (equalizer != null) {
            equalizerPreferences = new EqualizerPreferencesModel(
                    preferencesHelper.isEqualizerEnabled(),
                    equalizer.getBandsLeft().get(0).getLevel(),
                    equalizer.getBandsLeft().get(1).getLevel(),
                    equalizer.getBandsLeft().get(2).getLevel(),
                    equalizer.getBandsLeft().get(3).getLevel(),
                    equalizer.getBandsLeft().get(4).getLevel(),
                    equalizer.getBandsLeft().get(5).getLevel(),
                    equalizer.getBandsLeft().get(6).getLevel(),
                    equalizer.getBandsLeft().get(7).getLevel(),
                    equalizer.getBandsLeft().get(8).getLevel(),
                    equalizer.getBandsLeft().get(9).getLevel()
            );
        } else {
            // The enabled flag is still read from preferences even when no equalizer model is
            // saved.
            equalizerPreferences = new EqualizerPreferencesModel(
                    preferencesHelper.isEqualizerEnabled(),
                    0., 0., 0., 0., 0., 0., 0.,
                    0., 0., 0.
            );
        }

        // If consent fails to load, both consents count as declined, and crash reporting and
        // relevant ads are sent as false.
        ConsentModel consent;
        try {
            consent = preferencesHelper.getConsent();
        } catch (IOException e) {
            consent = null;
        }
        // Each stored code must be one that SettingsMapper lists; otherwise the mapper throws
        // IllegalStateException and construction fails, for example with a stored sample rate of
        // 22050. The headset name is read from the raw SharedPreferences under KEY_HEADSET_NAME
        // and may be null.
        settingsPreferences = new SettingsPreferencesModel(
                SettingsMapper.apiTypeToString(companion, preferencesHelper.getApiType()),
                SettingsMapper.bufferSizeToString(
                        companion, preferencesHelper.isBufferAutoAdjust(), preferencesHelper.getBufferSize()),
                SettingsMapper.channelCountToString(companion, preferencesHelper.getChannelCount()),
                consent != null ? consent.crashlyticsEnabled : false,
                SettingsMapper.inputPresetToString(companion, preferencesHelper.getAudioRecordSource()),
                SettingsMapper.sampleRateToString(companion, preferencesHelper.getSampleRate()),
                consent != null ? consent.seeRelevantAds : false,
                preferencesHelper.preferences.getString("KEY_HEADSET_NAME", null)
        );

        // Gains are kept as whole percentages: the stored float is multiplied by 100 and
        // truncated, so 0.257 becomes 25 and 1.5 becomes 150. The system volume is the
        // STREAM_MUSIC level at construction; after that only setSystemVolume changes it.
        volumePreferences = new VolumePreferencesModel(
                preferencesHelper.getAudioAmplification(),
                (int) (preferencesHelper.getLeftChannelGain() * 100),
                (int) (preferencesHelper.getRightChannelGain() * 100),
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        );

        backendPreferences = new BackendPreferencesModel(
                equalizerPreferences,
                settingsPreferences,
                volumePreferences
        );
    }

    /**
     * The comparison uses the mapped string, not the raw size. With auto-adjust on, every size
     * maps to BUFFER_SIZE_AUTO, so changing only the size uploads nothing. An unmapped size such
     * as 3 with auto-adjust off throws before the model is touched.
     */
    @Override
    public void setBufferSize(boolean isAutoAdjust, int size) {
        String value = SettingsMapper.bufferSizeToString(companion, isAutoAdjust, size);
        if (!Intrinsics.areEqual(settingsPreferences.getBufferSize(), value)) {
            settingsPreferences.setBufferSize(value);
            applySettings();
        }
    }

    /**
     * Follows the same order as the other string setters: map, compare by value, then write and
     * upload. Codes outside 0 to 2 throw.
     */
    @Override
    public void setApiType(int api) {
        String value = SettingsMapper.apiTypeToString(companion, api);
        if (!Intrinsics.areEqual(settingsPreferences.getApiType(), value)) {
            settingsPreferences.setApiType(value);
            applySettings();
        }
    }

    /**
     * Only 1 and 2 are accepted; passing the count already held returns without an upload.
     */
    @Override
    public void setChannelCount(int count) {
        String value = SettingsMapper.channelCountToString(companion, count);
        if (!Intrinsics.areEqual(settingsPreferences.getChannelCount(), value)) {
            settingsPreferences.setChannelCount(value);
            applySettings();
        }
    }

    /**
     * Only the codes 1, 6 and 7 are accepted; any other preset throws IllegalStateException.
     */
    @Override
    public void setInputPreset(int preset) {
        String value = SettingsMapper.inputPresetToString(companion, preset);
        if (!Intrinsics.areEqual(settingsPreferences.getInputPreset(), value)) {
            settingsPreferences.setInputPreset(value);
            applySettings();
        }
    }

    /**
     * Only 44100 and 48000 map; passing the rate already held does nothing.
     */
    @Override
    public void setSampleRate(int rate) {
        String value = SettingsMapper.sampleRateToString(companion, rate);
        if (!Intrinsics.areEqual(settingsPreferences.getSampleRate(), value)) {
            settingsPreferences.setSampleRate(value);
            applySettings();
        }
    }

    /**
     * The value goes only into the model sent to the backend; the AudioManager is used just once,
     * in the constructor.
     */
    @Override
    public void setSystemVolume(int value) {
        if (volumePreferences.getSystemVolume() != value) {
            volumePreferences.setSystemVolume(value);
            applySettings();
        }
    }

    /**
     * The frequency is passed through unchanged as the model's band key. The level comparison is
     * exact, so any difference between the doubles counts as a change.
     */
    @Override
    public void setEqualizerLevel(int frequency, double value) {
        if (equalizerPreferences.getFrequencyLevel(frequency) != value) {
            equalizerPreferences.setFrequencyLevel(frequency, value);
            applySettings();
        }
    }

    @Override
    public void setAmplification(float value) {
        if (volumePreferences.getAmplification() != value) {
            volumePreferences.setAmplification(value);
            applySettings();
        }
    }

    @Override
    public void setEqualizerEnabled(boolean enabled) {
        if (equalizerPreferences.getEnabled() != enabled) {
            equalizerPreferences.setEnabled(enabled);
            applySettings();
        }
    }

    /**
     * The consent flags use the same change check, so sending the current value again triggers no
     * upload.
     */
    @Override
    public void setShowRelevantAds(boolean value) {
        if (settingsPreferences.getShowRelevantAds() != value) {
            settingsPreferences.setShowRelevantAds(value);
            applySettings();
        }
    }

    @Override
    public void setCrashReporting(boolean value) {
        if (settingsPreferences.getCrashReporting() != value) {
            settingsPreferences.setCrashReporting(value);
            applySettings();
        }
    }

    /**
     * Intrinsics.areEqual accepts null on either side, so clearing a named headset to null counts
     * as a change.
     */
    @Override
    public void setHeadset(String headset) {
        if (!Intrinsics.areEqual(settingsPreferences.getHeadset(), headset)) {
            settingsPreferences.setHeadset(headset);
            applySettings();
        }
    }

    /**
     * The float is scaled as in the constructor before comparing, so values that differ by less
     * than one percent count as unchanged: 0.501 and 0.509 both become 50.
     */
    @Override
    public void setLeftChannelGain(float value) {
        int gain = (int) (value * 100);
        if (volumePreferences.getLeftChannelGain() != gain) {
            volumePreferences.setLeftChannelGain(gain);
            applySettings();
        }
    }

    /**
     * Mirrors setLeftChannelGain for the right channel.
     */
    @Override
    public void setRightChannelGain(float value) {
        int gain = (int) (value * 100);
        if (volumePreferences.getRightChannelGain() != gain) {
            volumePreferences.setRightChannelGain(gain);
            applySettings();
        }
    }

    // Cancels the running upload job and starts a new one when a backend id is known.
    public final void applySettings() {
        // Without a backend id the setters have still updated the models, but no upload is
        // launched.
        String backendId = backendRepository.getBackendId();
        if (backendId != null) {
            Job job = updateJob;
            if (job != null) {
                // The older upload is asked to stop before the newer one starts, so an older
                // snapshot is not left running next to the new one.
                job.cancel(null);
            }
            // backendRepository is the coroutine scope the job is launched in. The routine
            // receives this controller and the id read above.
            updateJob = BuildersKt.launch(backendRepository, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new UploadPreferencesRoutine(this, backendId, null));
        }
    }

    /**
     * Maps integer codes to the string names held in the models. Each method throws
     * IllegalStateException for any code it does not list, and none of them reads its mapper
     * argument.
     */
    public static final class SettingsMapper {

        /**
         * The marker argument is ignored; companion is the only instance created in this file.
         */
        public SettingsMapper(DefaultConstructorMarker marker) {
        }

        public static String apiTypeToString(SettingsMapper settingsMapper, int type) {
            switch (type) {
                case 0:
                    return "API_AAUDIO";
                case 1:
                    return "API_OPENSL_ES";
                case 2:
                    return "API_DEFAULT";
                default:
                    throw new IllegalStateException();
            }
        }

        /**
         * The auto-adjust flag takes precedence over size: (true, 3) gives BUFFER_SIZE_AUTO, while
         * (false, 3) throws. With the flag off, only 1, 2, 4, 8 and 16 are accepted.
         */
        public static String bufferSizeToString(SettingsMapper settingsMapper, boolean isAutoAdjust, int size) {
            if (isAutoAdjust) {
                return "BUFFER_SIZE_AUTO";
            }

            if (size == 1) {
                return "BUFFER_SIZE_1X";
            }
            if (size == 2) {
                return "BUFFER_SIZE_2X";
            }
            if (size == 4) {
                return "BUFFER_SIZE_4X";
            }
            if (size == 8) {
                return "BUFFER_SIZE_8X";
            }
            if (size == 16) {
                return "BUFFER_SIZE_16X";
            }

            throw new IllegalStateException();
        }

        public static String channelCountToString(SettingsMapper settingsMapper, int count) {
            switch (count) {
                case 1:
                    return "CHANNEL_COUNT_MONO";
                case 2:
                    return "CHANNEL_COUNT_STEREO";
                default:
                    throw new IllegalStateException();
            }
        }

        public static String inputPresetToString(SettingsMapper settingsMapper, int value) {
            switch (value) {
                case 1:
                    return "MIC";
                case 6:
                    return "VOICE_RECOGNITION";
                case 7:
                    return "VOICE_COMMUNICATION";
                default:
                    throw new IllegalStateException();
            }
        }

        public static String sampleRateToString(SettingsMapper settingsMapper, int rate) {
            switch (rate) {
                case 44100:
                    return "SAMPLE_RATE_44100";
                case 48000:
                    return "SAMPLE_RATE_48000";
                default:
                    throw new IllegalStateException();
            }
        }
    }

    /**
     * This shared instance is passed as the first argument to every mapper call in this file.
     */
    public static final SettingsMapper companion = new SettingsMapper(null);
}
