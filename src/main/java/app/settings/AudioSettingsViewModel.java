/*
 * Backs the audio settings screen. Each setter compares the requested value with the service's
 * live audio engine and returns early on a match. Otherwise it applies the value to the service,
 * puts the buffer back at 2 bursts if auto-adjust is on, and saves the choice to the backend
 * settings store. Getters prefer the service's saved values. Audio events and trial changes arrive
 * through the two listener interfaces and are mirrored into LiveData for the screen; both
 * registrations happen in the constructor and are undone in onCleared.
 */
package app.settings;

import androidx.lifecycle.MutableLiveData;

import android.media.AudioManager;
import android.os.Build;

import kotlin.Unit;

import com.brasadex.hearing.R;
import com.brasadex.hearing.data.local.audio.noise.NoiseSuppressionHelper;

import java.util.Iterator;

import app.callback.Action;
import app.audio.route.AudioEventListener;
import app.hearing.core.data.local.audio.headset.helper.AudioUtils;
import app.consent.ConsentManager;
import app.audio.AudioServiceBackend;
import app.hearing.model.consent.ConsentModel;
import app.hearing.model.headset.HeadsetModel;
import app.outcome.Outcome;
import app.analytics.AnalyticsTracker;
import app.audio.settings.AudioSettings;
import app.premium.access.TrialManager;
import app.premium.access.TrialStateListener;
import app.base.BaseViewModel;
import app.ui.spinner.SingleLiveEvent;

public final class AudioSettingsViewModel extends BaseViewModel implements AudioEventListener, TrialStateListener {

    // Base dependencies.
    public final AudioManager audioManager;
    public final ConsentManager consentHelper;
    public final NoiseSuppressionHelper noiseSuppressionHelper;
    public final TrialManager premiumAccessRepository;
    public final AudioSettings backendPreferencesRepository;
    public final AnalyticsTracker analyticsRepository;

    // Service dependencies.
    public final AudioServiceBackend service;

    // Observable sources.
    public final MutableLiveData<Boolean> headsetConnected = new MutableLiveData<>();
    public final MutableLiveData<Boolean> calibrating = new MutableLiveData<>();
    public final MutableLiveData<Boolean> trialLoading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> audioSourceSupported = new MutableLiveData<>();
    public final MutableLiveData<Boolean> bufferSizeSupported = new MutableLiveData<>();
    public final MutableLiveData<Outcome> audioState = new MutableLiveData<>(Outcome.Idle.INSTANCE);

    public final SingleLiveEvent<Unit> apiTypeResetEvent = new SingleLiveEvent<>();
    /**
     * Fired with a null payload whenever setApiType switches to a type other than 2, so observers
     * can reset the Bluetooth mic option.
     */
    public final SingleLiveEvent<Unit> bluetoothMicResetEvent = new SingleLiveEvent<>();

    public AudioSettingsViewModel(AudioManager audioManager,
                                  ConsentManager consentHelper,
                                  NoiseSuppressionHelper noiseSuppressionHelper,
                                  TrialManager premiumAccessRepository,
                                  AudioSettings backendPreferencesRepository,
                                  AnalyticsTracker analyticsRepository,
                                  AudioServiceBackend service) {

        // Set dependencies.
        this.audioManager = audioManager;
        this.consentHelper = consentHelper;
        this.noiseSuppressionHelper = noiseSuppressionHelper;
        this.premiumAccessRepository = premiumAccessRepository;
        this.backendPreferencesRepository = backendPreferencesRepository;
        this.analyticsRepository = analyticsRepository;

        this.service = service;

        // Initialize observable states.
        initializeStates();

        // Attach listeners.
        this.service.addCallback(this);
        // Both registrations are undone in onCleared, which is what detaches this view model from
        // the service and trial manager once it is cleared.
        this.premiumAccessRepository.addListener(this);
    }

    /**
     * Uses the same rules setApiType applies later: audio source choice is supported for type 2 or
     * on Android 9 (P) and up, and buffer size only for types 0 and 2. Example: type 1 on Android
     * 8 leaves both flags false.
     */
    private void initializeStates() {
        // Initialize audio source support.
        boolean isAudioSourceSupported = service.audioEngine.apiType == 2 ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

        audioSourceSupported.setValue(isAudioSourceSupported);

        // Initialize buffer size support.
        int apiType = service.audioEngine.apiType;
        boolean isBufferSizeSupported = apiType == 0 || apiType == 2;

        bufferSizeSupported.setValue(isBufferSizeSupported);

        // Initialize headset connected state.
        headsetConnected.setValue(service.getRouteMonitor().isDeviceConnected());
    }

    /**
     * A saved value wins unless it is -1; e.g. saved -1 with the engine on type 1 yields 1, while
     * saved 0 yields 0 whatever the engine uses. getChannelCount and getSampleRate follow the same
     * rule.
     */
    public final int getApiType() {
        Integer apiType = service.savedApiType;
        // -1 means no saved value.
        if (apiType.intValue() == -1) {
            apiType = null;
        }

        return apiType != null ? apiType : service.audioEngine.apiType;
    }

    /**
     * 0 stands for buffer auto-adjust here and in setEnhancementMode; otherwise the engine's
     * buffer size in bursts is returned.
     */
    public final int getEnhancementMode() {
        return getPreferencesHelper().isBufferAutoAdjust() ?
                0 :
                service.audioEngine.bufferSizeInBursts;
    }

    public final int getChannelCount() {
        Integer channelCount = service.savedChannelCount;
        if (channelCount.intValue() == -1) {
            channelCount = null;
        }

        return channelCount != null ? channelCount : service.audioEngine.channelCount;
    }

    public final int getSampleRate() {
        Integer sampleRate = service.savedSampleRate;
        if (sampleRate.intValue() == -1) {
            sampleRate = null;
        }

        return sampleRate != null ? sampleRate : service.audioEngine.sampleRate;
    }

    /**
     * Switching to any type other than 2 turns off noise suppression (if on) and the Bluetooth
     * headset mic, telling the user about each, before the support flags are recomputed for the
     * new type.
     */
    public final void setApiType(int apiType) {
        // Nothing to do if the value is unchanged.
        if (this.service.audioEngine.apiType == apiType) {
            return;
        }

        if (apiType != 2) {
            if (this.noiseSuppressionHelper.enabled) {
                // Turn noise suppression off and run each registered action.
                this.noiseSuppressionHelper.updateEnabled(false);
                // The actions run after updateEnabled(false), in the list's iteration order.
                Iterator<Action> it = this.noiseSuppressionHelper.effects.iterator();
                while (it.hasNext()) {
                    it.next().execute();
                }

                // Inform the user.
                String msg = getFormattedString(R.string.api_type_change_disabled_noise_suppression);
                showMessage(msg);
            }
        }

        // Unlike the block above, this has no check on the current mic setting, so the message
        // shows on every switch away from type 2.
        if (apiType != 2) {
            this.service.preferBluetoothHeadsetMic(false);

            this.bluetoothMicResetEvent.setValue(null);
            String msg = getFormattedString(R.string.disabled_bluetooth_mic);
            this.showMessage(msg);
        }

        this.service.setApiType(apiType);

        boolean isAudioSourceSupported = apiType == 2 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        audioSourceSupported.setValue(isAudioSourceSupported);

        boolean isBufferSizeSupported = apiType == 0 || apiType == 2;
        // Only buffer-capable types reset the buffer: e.g. switching to 0 with auto-adjust on sets
        // 2 bursts, while switching to 1 leaves the buffer as it is and marks buffer size
        // unsupported.
        if (isBufferSizeSupported && getPreferencesHelper().isBufferAutoAdjust()) {
            service.setBufferSizeInBursts(2);
        }

        bufferSizeSupported.setValue(isBufferSizeSupported);

        this.backendPreferencesRepository.setApiType(apiType);
    }

    /**
     * A value of 0 selects auto-adjust and fixes the buffer at 2 bursts; any other value turns
     * auto-adjust off and uses that many bursts. Example: picking 4 with auto-adjust on and the
     * engine at 2 bursts clears auto-adjust, sets 4 and saves (false, 4).
     */
    public final void setEnhancementMode(int enhancementMode) {
        // Choosing auto-adjust again while it is already on changes nothing.
        if (enhancementMode == 0 && getPreferencesHelper().isBufferAutoAdjust()) {
            return;
        }

        // Nothing to do if the value is unchanged.
        if (this.service.audioEngine.bufferSizeInBursts == enhancementMode) {
            return;
        }

        if (enhancementMode == 0) {
            getPreferencesHelper().setBufferAutoAdjust(true);

            service.setBufferSizeInBursts(2);
            this.backendPreferencesRepository.setBufferSize(true, 2);
        } else {
            getPreferencesHelper().setBufferAutoAdjust(false);

            service.setBufferSizeInBursts(enhancementMode);
            this.backendPreferencesRepository.setBufferSize(false, enhancementMode);
        }
    }

    public final void setChannelCount(int channelCount) {
        // Nothing to do if the value is unchanged.
        if (this.service.audioEngine.channelCount == channelCount) {
            return;
        }

        service.setChannelCount(channelCount);
        // A new channel count puts an auto-adjusted buffer back at its starting size of 2 bursts;
        // a manually chosen buffer size is kept.
        if (getPreferencesHelper().isBufferAutoAdjust()) {
            service.setBufferSizeInBursts(2);
        }

        this.backendPreferencesRepository.setChannelCount(channelCount);
    }

    public final void setInputPreset(int inputPreset) {
        // Nothing to do if the value is unchanged.
        if (this.service.audioEngine.inputPreset == inputPreset) {
            return;
        }

        service.setAudioRecordSource(inputPreset);
        if (getPreferencesHelper().isBufferAutoAdjust()) {
            service.setBufferSizeInBursts(2);
        }

        this.backendPreferencesRepository.setInputPreset(inputPreset);
    }

    public final void setSampleRate(int sampleRate) {
        // Nothing to do if the value is unchanged.
        if (this.service.audioEngine.sampleRate == sampleRate) {
            return;
        }

        service.setSampleRate(sampleRate);
        if (getPreferencesHelper().isBufferAutoAdjust()) {
            service.setBufferSizeInBursts(2);
        }

        this.backendPreferencesRepository.setSampleRate(sampleRate);
    }

    /**
     * Stores both choices as one ConsentModel on the consent manager, then saves each flag
     * separately to the backend settings store.
     */
    public final void updateConsent(boolean isSeenRelevantAds, boolean crashReportingEnabled) {
        ConsentManager consentHelper = this.consentHelper;
        ConsentModel consent = new ConsentModel(isSeenRelevantAds, crashReportingEnabled);
        // Store through the consent helper's delegated property.
        consentHelper.setConsent(consent);
        this.backendPreferencesRepository.setShowRelevantAds(isSeenRelevantAds);

        this.backendPreferencesRepository.setCrashReporting(crashReportingEnabled);
    }

    @Override
    public void onCleared() {
        super.onCleared();

        this.service.removeCallback(this);
        this.premiumAccessRepository.removeListener(this);
    }

    @Override
    public void onStateChanged(Outcome state) {
        this.audioState.setValue(state);
    }

    @Override
    public void onHeadsetConnected(HeadsetModel headset) {
        this.headsetConnected.setValue(true);
    }

    @Override
    public void onHeadsetDisconnected() {
        this.headsetConnected.setValue(false);
    }

    @Override
    public void onHeadsetChanged(HeadsetModel oldHeadset, HeadsetModel newHeadset) {
        app.hearing.core.data.local.audio.headset.helper.AudioUtils.handleHeadsetChange(oldHeadset, newHeadset);
    }

}
