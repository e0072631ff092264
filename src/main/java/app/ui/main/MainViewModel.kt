/*
 * Holds the main screen's state as LiveData fed by an audio service backend, the effect helpers,
 * the consent and trial managers and a SCO state monitor, and pushes user changes back to them and
 * to stored preferences. Construction pushes the stored engine settings into the active engine and
 * registers this view model with every listener list it uses; onCleared removes each of those
 * registrations again. onResume and onPause start and stop a per-frame meter update and decide
 * whether syncPlaybackJob may run the chart plotting job, which needs playback and at least one
 * active effect. controlState and playbackMode are MediatorLiveData derived from the playing,
 * effect, channel-count and audio-state values. Recording downloads look in the cache first and
 * apply a fetched file only to the channel still waiting for that recording.
 */
package app.ui.main

import android.media.AudioManager
import android.os.Build
import android.util.Log
import android.view.Choreographer
import androidx.core.content.edit
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.audio.FlagListener
import app.audio.IndexListener
import app.audio.EqualizerProfileListener
import app.audio.ModelListener
import app.audio.VolumeListener
import app.audio.AudioServiceBackend
import app.audio.engine.AudioEngineImpl
import app.audio.engine.PlayMode
import app.audio.route.AudioEventListener
import app.analytics.AnalyticsTracker
import app.base.BaseViewModel
import app.callback.Action
import app.consent.ConsentListener
import app.consent.ConsentManager
import app.hearing.audio.sco.ScoStateListener
import app.hearing.audio.sco.ScoStateMonitor
import app.hearing.memory.MemoryProvider
import app.hearing.model.consent.ConsentModel
import app.hearing.model.equalizer.EqualizerProfileModel
import app.hearing.model.headset.HeadsetModel
import app.hearing.result.SuccessResult
import app.hearing.task.callback.InAppReviewHelper
import app.channel.Channel
import app.outcome.Outcome
import app.premium.access.TrialManager
import app.premium.access.TrialStateListener
import app.repository.backend.BackendRepository
import app.audio.settings.AudioSettings
import app.ui.spinner.SingleLiveEvent
import com.brasadex.hearing.R
import com.brasadex.hearing.data.local.audio.analyzer.AnalyzerHelper
import com.brasadex.hearing.data.local.audio.bandpass.BandpassFilterHelper
import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper
import com.brasadex.hearing.data.local.audio.noise.NoiseSuppressionHelper
import com.brasadex.hearing.data.model.local.audio.AudioSide
import com.brasadex.hearing.data.model.local.equalizer.EqualizerModel
import com.brasadex.hearing.data.model.remote.recordings.RecordingModel
import com.brasadex.hearing.data.model.remote.recordings.RecordingsListModel
import com.github.mikephil.charting.data.Entry
import java.io.File
import java.io.FilenameFilter
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.log2
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainViewModel(
    @JvmField val audioManager: AudioManager,
    @JvmField val equalizerHelper: EqualizerHelper,
    private val bandpassFilterHelper: BandpassFilterHelper,
    @JvmField val noiseSuppressorHelper: NoiseSuppressionHelper,
    val analyzerHelper: AnalyzerHelper,
    private val consentHelper: ConsentManager,
    private val premiumAccessRepository: TrialManager,
    @JvmField val backendPreferencesRepository: AudioSettings,
    @JvmField val analyticsRepository: AnalyticsTracker,
    private val backendRepository: BackendRepository,
    val inAppReviewHelper: InAppReviewHelper,
    private val bluetoothHeadsetMicEnsurer: ScoStateMonitor,
    @JvmField val service: AudioServiceBackend,
    private val memoryHelper: MemoryProvider
) : BaseViewModel(),
    AudioEventListener, FlagListener, VolumeListener, IndexListener,
    ConsentListener, TrialStateListener,
    ModelListener,
    EqualizerProfileListener, Action, ScoStateListener {

    /**
     * Holds the latest backend load started by getRecordings; each call replaces it.
     */
    private var downloadJob: Job? = null
    /**
     * The chart plotting job; syncPlaybackJob keeps at most one active and cancels it once any of
     * its conditions fails.
     */
    private var playbackJob: Job? = null
    /**
     * Buffer auto-adjust job, started by onResume only when the preference allows it and cancelled
     * by onPause.
     */
    private var bufferJob: Job? = null
    /**
     * Set from outside this class; syncPlaybackJob needs both this and isStarted before it plots.
     */
    var isResumed = false
    /**
     * True between onResume and onPause.
     */
    private var isStarted = false
    /**
     * Last mute state applied to the music stream; while true the frame callback reports the
     * silence level instead of the engine's loudness.
     */
    private var isMuted = false


    /**
     * Environment recording most recently requested; a finished download is applied only if it
     * still equals this.
     */
    private var currentRecording: RecordingModel? = null
    /**
     * Same role as currentRecording, for the test channel.
     */
    private var currentTestRecording: RecordingModel? = null

    val recordingsList = MutableLiveData<RecordingsListModel>()

    /**
     * Downloads in flight: downloadAudioRecording adds one before fetching and subtracts one
     * after, so two overlapping downloads show 2.
     */
    val loadingCount = MutableLiveData(0)

    /**
     * Reset to false when an environment recording is requested and set to true only after its
     * download fails.
     */
    val recordingDownloading = MutableLiveData<Boolean>()
    /**
     * Reset to false when a test recording is requested and set to true only after its download
     * fails.
     */
    val testRecordingDownloading = MutableLiveData<Boolean>()

    val headset = MutableLiveData<HeadsetModel?>()

    @JvmField val equalizerEnabled = MutableLiveData<Boolean>()
    @JvmField val bandpassEnabled = MutableLiveData<Boolean>()
    @JvmField val noiseSuppressionEnabled = MutableLiveData<Boolean>()

    /**
     * Fired by execute when noise suppression is switched off from the effect side.
     */
    val noiseSuppressionDisabledEvent = SingleLiveEvent<Unit?>()

    /**
     * Cubic loudness level, refreshed every frame while playing.
     */
    val loudness = MutableLiveData<Float>()
    val toneFrequency = MutableLiveData<Double>()

    val bands = MutableLiveData<Pair<List<Entry>, List<Entry>>>()
    val playing = MutableLiveData<Boolean>()

    val volume = MutableLiveData(0)
    val channelCount = MutableLiveData<Int>()

    /**
     * Read from KEY_EQUALIZER_DISPLAY_MODE with default 1; the plotting job runs only in mode 1.
     */
    @JvmField val displayMode = MutableLiveData<Int>()

    /**
     * Written only by the four MainStateObserver sources added in init.
     */
    val controlState = MediatorLiveData<Int>()

    val isPremium = MutableLiveData<Boolean>()

    /**
     * Starts Idle and is replaced by each onStateChanged; it is also a source of playbackMode.
     */
    @JvmField val audioState = MutableLiveData<Outcome>(Outcome.Idle.INSTANCE)

    /**
     * Takes 0, 1 or 2, derived in init from channelCount and audioState.
     */
    val playbackMode = MediatorLiveData<Int>()

    @JvmField val uiMode: MutableLiveData<Int> = MutableLiveData()

    @JvmField val playMode = MutableLiveData(PlayMode.PLAY_MODE_NORMAL)

    val profileSelectedEvent = SingleLiveEvent<EqualizerProfileModel>()


    val reviewRequest = SingleLiveEvent<Unit?>()


    /**
     * Fires after each SCO change once streamType, the volume range and the volume have been
     * refreshed.
     */
    val scoState = SingleLiveEvent<Unit?>()

    /**
     * Fired at most once, from init, carrying the total memory in bytes.
     */
    val lowMemoryEvent = SingleLiveEvent<Long>()

    /**
     * Switched between the music stream and the SCO stream by onBluetoothScoActiveStateChanged;
     * refreshVolume and the min/max range follow it.
     */
    @JvmField var streamType = AudioManager.STREAM_MUSIC

    /**
     * Stays 0 below Android P, where getStreamMinVolume is not available.
     */
    var minVolume = 0

    var maxVolume = 0

    @JvmField val equalizerModel: EqualizerModel = equalizerHelper.equalizerModel

    @JvmField var audioSide = AudioSide.LEFT

    /**
     * Reposts itself every frame, so it keeps running from onResume until onPause removes it.
     */
    private val frameCallback = object : Choreographer.FrameCallback {

        // Computed once: -90 dB gives (100 - 90)^3 = 1000, against 60^3 = 216000 for a -40 dB
        // signal and 10^6 for 0 dB.
        private val silenceLevel = toLoudnessLevel(-90.0)

        override fun doFrame(frameTimeNanos: Long) {
            if (playing.value == true) {
                val audioEngine = service.audioEngine
                val loudness = if (isMuted) {
                    silenceLevel
                } else {
                    toLoudnessLevel(audioEngine.currentAudioEngine.getAudioLoudnessInDb())
                }
                // Read from a static field of the playback thread, not from the engine instance
                // used above.
                val toneFrequency = AudioEngineImpl.PlaybackThread.toneFrequency

                this@MainViewModel.loudness.value = loudness
                this@MainViewModel.toneFrequency.value = toneFrequency
            }
            // Posted even when not playing, so updates resume as soon as playing turns true.
            Choreographer.getInstance().postFrameCallback(this)
        }

    }

    init {
        streamType = AudioManager.STREAM_MUSIC
        // Uses the music stream directly; onBluetoothScoActiveStateChanged recomputes the range
        // for whichever stream is current.
        minVolume =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) audioManager.getStreamMinVolume(
                AudioManager.STREAM_MUSIC
            ) else 0
        maxVolume = audioManager.getStreamMaxVolume(streamType)

        Log.d("svcom", "init MainVM")

        // Mutes the system stream on Android M and later; any exception is ignored so construction
        // continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_SYSTEM,
                    AudioManager.ADJUST_MUTE,
                    0
                )
            } catch (e: Exception) {
            }
        }

        // The index passed to each observer tells it which source changed: 0 playing, 1 equalizer,
        // 2 bandpass, 3 noise suppression.
        controlState.apply {
            addSource(playing, MainStateObserver(0, this@MainViewModel))
            addSource(equalizerEnabled, MainStateObserver(1, this@MainViewModel))
            addSource(bandpassEnabled, MainStateObserver(2, this@MainViewModel))
            addSource(noiseSuppressionEnabled, MainStateObserver(3, this@MainViewModel))
        }

        // Every registration made here has a matching removal in onCleared, so a cleared view
        // model receives no further callbacks.
        service.addCallback(this)
        service.playbackListeners.add(this)
        service.apiTypeListeners.add(this)
        service.channelCountListeners.add(this)
        service.playModeListeners.add(this)
        service.profileListeners.add(this)

        // Apply the stored audio engine settings
        val audioEngine = service.audioEngine
        // Re-applies each stored value to the engine and its helpers so they agree at start; the
        // API type is set before the calls that go through currentAudioEngine.
        audioEngine.setApiType(audioEngine.apiType)
        val sampleRate = audioEngine.sampleRate
        audioEngine.currentAudioEngine.setSampleRate(sampleRate)
        audioEngine.equalizerHelper.setSampleRate(sampleRate)
        audioEngine.bandpassFilterHelper.setSampleRate(sampleRate)
        audioEngine.setInputPreset(audioEngine.inputPreset)
        val channels = audioEngine.channelCount
        // Published before playbackMode gets its sources, so its first channel-count event carries
        // this value.
        channelCount.value = channels
        audioEngine.currentAudioEngine.setChannelCount(channels)
        audioEngine.equalizerHelper.setChannelCount(channels)
        audioEngine.currentAudioEngine.setBufferSizeInBursts(audioEngine.bufferSizeInBursts)
        audioEngine.currentAudioEngine.setAudioAmplification(audioEngine.audioAmplification)
        audioEngine.currentAudioEngine.setLeftChannelGain(audioEngine.leftChannelGain)
        audioEngine.currentAudioEngine.setRightChannelGain(audioEngine.rightChannelGain)

        bluetoothHeadsetMicEnsurer.listeners.add(this)
        // Called once with the current SCO state so streamType, the volume range and the volume
        // are correct from the start.
        onBluetoothScoActiveStateChanged(bluetoothHeadsetMicEnsurer.isScoOn)

        playing.value = service.isPlaying
        equalizerEnabled.value = equalizerHelper.isEnabled
        bandpassEnabled.value = bandpassFilterHelper.enabled
        noiseSuppressionEnabled.value = noiseSuppressorHelper.enabled
        // The analyzer is on exactly when at least one of the three effects is on; each effect
        // setter and execute recompute it the same way.
        analyzerHelper.setEnabled(
            equalizerHelper.isEnabled || bandpassFilterHelper.enabled || noiseSuppressorHelper.enabled
        )
        displayMode.value =
            preferencesHelper.preferences.getInt("KEY_EQUALIZER_DISPLAY_MODE", 1)
        val consent = consentHelper.consent
        // Without a stored consent, isPremium starts false.
        isPremium.value = consent?.seeRelevantAds ?: false
        consentHelper.listeners.add(this)
        premiumAccessRepository.addListener(this)
        noiseSuppressorHelper.effects.add(this@MainViewModel)
        // Defaults to 0 when no UI mode has been stored.
        uiMode.value = preferencesHelper.preferences.getInt("KEY_UI_MODE", 0)

        playbackMode.apply {
            // A channel count of 1 gives mode 1 and any other count gives 0, unless the mode is
            // already 2.
            addSource(channelCount, object : Observer<Int?> {
                override fun onChanged(value: Int?) {
                    val currentMode = playbackMode.value
                    // Mode 2 set by a non-timed audio state is kept here; for example, switching
                    // to two channels while in mode 2 leaves 2.
                    if (currentMode == null || currentMode != 2) {
                        playbackMode.value = if (value != null && value == 1) {
                            1
                        } else {
                            0
                        }
                    }
                }
            })
            // A timed state gives 0 for a two-channel engine and 1 otherwise; any other state
            // forces mode 2.
            addSource(audioState, object : Observer<Outcome?> {
                override fun onChanged(value: Outcome?) {
                    // Reads the engine's own channel count rather than the channelCount LiveData.
                    playbackMode.value = if ((value)!!.isTimed) {
                        val audioEngine = service.audioEngine
                        if (audioEngine.channelCount == 2) {
                            0
                        } else {
                            1
                        }
                    } else {
                        2
                    }
                }
            })
        }
        // Counts how many times this view model has been created, stored across launches.
        val showCount = preferencesHelper.preferences.getInt("KEY_APP_SHOW_COUNT", 0) + 1
        preferencesHelper.preferences.edit {
            putInt("KEY_APP_SHOW_COUNT", showCount)
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Stored only once, on the first creation, because later reads find a non-zero value.
        if (preferencesHelper.preferences.getLong("KEY_APP_FIRST_LAUNCH_TIME", 0L) == 0L) {
            preferencesHelper.preferences.edit {
                putLong("KEY_APP_FIRST_LAUNCH_TIME", currentTimeMillis)
            }
        }
        // The request needs more than 5 creations, more than 72 hours since the first one, and
        // more than 180 days since the stored dialog time; when that time was never stored it
        // reads 0, so this last test passes.
        if (preferencesHelper.preferences.getInt("KEY_APP_SHOW_COUNT", 0) > 5 &&
            currentTimeMillis - preferencesHelper.preferences.getLong(
                "KEY_APP_FIRST_LAUNCH_TIME",
                0L
            ) > TimeUnit.HOURS.toMillis(72) &&
            currentTimeMillis - preferencesHelper.preferences.getLong(
                "KEY_APP_SHOWED_REVIEW_DIALOG_TIME",
                0L
            ) > TimeUnit.DAYS.toMillis(180)
        ) {
            // The null value only signals the event to its observer.
            reviewRequest.value = null
        }
        val totalMemory = memoryHelper.totalMemory
        // 1073741824 bytes is 1 GiB. Only devices with less total memory get the low-memory event.
        if (totalMemory < 1073741824L) {
            lowMemoryEvent.value = totalMemory
        }
    }

    /**
     * Removes the same ten registrations that init made.
     */
    override fun onCleared() {
        super.onCleared()
        bluetoothHeadsetMicEnsurer.listeners.remove(this)
        service.profileListeners.remove(this)
        service.playModeListeners.remove(this)
        service.apiTypeListeners.remove(this)
        service.playbackListeners.remove(this)
        service.removeCallback(this)
        service.channelCountListeners.remove(this)
        consentHelper.listeners.remove(this)
        premiumAccessRepository.removeListener(this)
        noiseSuppressorHelper.effects.remove(this)
    }

    fun onResume() {
        isStarted = true
        // Starts the per-frame loudness and tone updates.
        Choreographer.getInstance().postFrameCallback(frameCallback)
        // isStarted is now true, so the plotting job may start if its other conditions hold.
        syncPlaybackJob()
        // Runs the buffer auto-adjust on this view model's scope until onPause cancels it.
        if (preferencesHelper.isBufferAutoAdjust) {
            bufferJob = launch { BufferAutoAdjust(this@MainViewModel)(this) }
        }
    }

    fun onPause() {
        isStarted = false
        // Stops the per-frame updates; the callback would otherwise keep reposting itself.
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        // With isStarted false this cancels any running plot job.
        syncPlaybackJob()
        bufferJob?.cancel()
    }

    /**
     * The list loaded so far; a newer one from the backend reaches the spinners through
     * recordingsList.
     */
    fun getRecordings(): RecordingsListModel? {
        // Only a SuccessResult updates recordingsList; any other result leaves the previous list
        // in place.
        downloadJob = launch {
            val result = backendRepository.loadRecordings()
            if (result is SuccessResult) {
                recordingsList.value = result.value
            }
        }
        return recordingsList.value
    }

    /**
     * Maps amplification 1.0 to 0 percent and 5.0 to 100 percent; for example, 3.0 gives (2.0 *
     * 100 / 4) = 50.
     */
    fun getAmplificationPercent(): Int {
        return ((service.audioEngine.audioAmplification - 1.0f) * 100 / 4.0f).roundToInt()
    }

    // Maps a dB level (clamped at -100) to a cubic loudness scale
    fun toLoudnessLevel(db: Double): Float =
        abs(if (db < -100) -100.0 else db).let { (100 - it).toDouble().pow(3) }.toFloat()

    /**
     * Updates the LiveData first so the controlState observer sees the new value, then the helper,
     * the stored preference, the analyzer and the plot job.
     */
    fun setBandpassFilterEnabled(enabled: Boolean) {
        bandpassEnabled.value = enabled
        bandpassFilterHelper.enabled = enabled
        // Persists under the bandpass helper's own preferences, so the setting outlives this view
        // model.
        bandpassFilterHelper.preferencesHelper.preferences.edit {
            putBoolean("KEY_BANDPASS_FILTER_ENABLED", enabled)
        }
        bandpassFilterHelper.setEnabled(enabled)
        analyzerHelper.setEnabled(
            enabled
                    || (equalizerHelper.isEnabled)
                    || (noiseSuppressorHelper.enabled)
        )
        syncPlaybackJob()

    }

    /**
     * Min and max are stored as two separate preference edits after the helper gets the new range.
     */
    fun setBandpassFrequencyRange(minFrequency: Int, maxFrequency: Int) {
        bandpassFilterHelper.setFrequencyRange(minFrequency, maxFrequency)
        bandpassFilterHelper.preferencesHelper.preferences.edit {
            putInt("KEY_BANDPASS_FILTER_FREQUENCY_MIN1", minFrequency)
        }
        bandpassFilterHelper.preferencesHelper.preferences.edit {
            putInt("KEY_BANDPASS_FILTER_FREQUENCY_MAX1", maxFrequency)
        }
    }

    /**
     * The same order as setBandpassFilterEnabled, except that the choice is persisted through
     * backendPreferencesRepository.
     */
    fun setEqualizerEnabled(enabled: Boolean) {
        equalizerEnabled.value = enabled
        equalizerHelper.setEnabled(enabled)
        analyzerHelper.setEnabled(
            enabled
                    || bandpassFilterHelper.enabled
                    || noiseSuppressorHelper.enabled
        )
        syncPlaybackJob()
        backendPreferencesRepository.setEqualizerEnabled(enabled)
    }

    fun setNoiseSuppressionEnabled(enabled: Boolean) {
        noiseSuppressionEnabled.value = enabled
        if (enabled) {
            // Enabling noise suppression switches the engine to API type 2 and stores that choice;
            // disabling leaves the API type as it is.
            if (service.audioEngine.apiType != 2) {
                service.setApiType(2)
                backendPreferencesRepository.setApiType(2)
            }
        }
        // Called after the API type change so the helper works on the engine selected above.
        noiseSuppressorHelper.updateEnabled(enabled)
        analyzerHelper.setEnabled(
            enabled
                    || equalizerHelper.isEnabled
                    || bandpassFilterHelper.enabled
        )
        // Recomputes whether the plot job should run now that the effect set has changed.
        syncPlaybackJob()
    }

    fun loadRecordingFile(file: File?) {
        // The environment and voice recordings both go to the engine at index 1.
        service.audioEngine.engines[1].setEnvironmentRecording(file)
    }

    fun loadTestRecordingFile(file: File?) {
        service.audioEngine.engines[1].setVoiceRecording(file)
    }

    /**
     * Starts the chart update job while playback runs with an active effect
     * in display mode 1, and cancels it otherwise.
     */
    fun syncPlaybackJob() {
        val job = playbackJob
        // Each condition is re-checked on every call, so callers only need to invoke this after
        // changing one of them.
        if (isStarted && isResumed
            && playing.value == true
            &&
            (equalizerEnabled.value == true
                    || bandpassEnabled.value == true
                    || noiseSuppressionEnabled.value == true)
            && displayMode.value == 1
        ) {
            // An active job is left running, so repeated calls never start a second plotter.
            if (job != null && job.isActive) {
                return
            }
            // Runs on the default dispatcher to keep magnitude computation off the main thread.
            playbackJob = launch(Dispatchers.Default) {
                PlotAudioMagnitudes(this@MainViewModel)(this)
            }
        } else {
            // A finished or null job needs nothing; an active one is cancelled.
            job?.cancel()
        }
    }

    /**
     * Every state is published; only non-timed states also reset the effects.
     */
    override fun onStateChanged(state: Outcome) {
        audioState.value = state
        if (!state.isTimed) {
            // Reset to default effects
            val gain = 100 / 100f

            // Unity gain (100/100 = 1.0) is applied to both channels and stored.
            service.setLeftChannelGain(gain)
            backendPreferencesRepository.setLeftChannelGain(gain)
            service.setRightChannelGain(gain)
            backendPreferencesRepository.setRightChannelGain(gain)
            // Each setter also updates its LiveData, the analyzer and the plot job, so after these
            // three calls the analyzer is off.
            setEqualizerEnabled(false)
            setBandpassFilterEnabled(false)
            setNoiseSuppressionEnabled(false)
            // Sets every band on each side to 0 dB; the stored level is keyed only by frequency,
            // so the right side's writes come last.
            equalizerModel.bandsLeft.map {
                setBandGain(
                it.frequency, 0.0,  AudioSide.LEFT
            )
            }
            equalizerModel.bandsRight.map {
                setBandGain(it.frequency, 0.0, AudioSide.RIGHT)
            }
        }
    }

    /**
     * Called when noise suppression is switched off from the effect side; it updates the UI state
     * without calling back into the helper.
     */
    override fun execute() {
        noiseSuppressionEnabled.value = false
        noiseSuppressionDisabledEvent.value = null
        // Recomputed without noise suppression, which is now off.
        analyzerHelper.setEnabled(equalizerHelper.isEnabled || bandpassFilterHelper.enabled)
        syncPlaybackJob()
    }

    /**
     * A null consent keeps the previous isPremium value.
     */
    override fun onConsentChanged(consent: ConsentModel?) {
        if (consent != null) {
            isPremium.setValue(consent.seeRelevantAds)
        }
    }

    override fun onProfileSelected(profile: EqualizerProfileModel) {
        profileSelectedEvent.setValue(profile)
        // Re-reads the helper's enabled flag, since selecting a profile may change it.
        equalizerEnabled.value = equalizerHelper.isEnabled
    }

    /**
     * Channel ordinal 0 is the environment recording and 1 the test recording; other ordinals only
     * run the cache and download steps.
     */
    fun downloadAudioRecording(recording: RecordingModel, type: Channel): Job {
        return launch {
            // Records the request first, so an earlier download for the same channel that finishes
            // later is no longer applied.
            when (type.ordinal) {
                0 -> {
                    currentRecording = recording
                    recordingDownloading.value = false
                }
                1 -> {
                    currentTestRecording = recording
                    testRecordingDownloading.value = false
                }
            }
            // An empty recording clears the engine file and the stored choice and skips any
            // download.
            if (recording.isEmpty) {
                when (type.ordinal) {
                    0 -> {
                        loadRecordingFile(null)
                        preferencesHelper.recordingEnvironment = null
                    }
                    1 -> {
                        loadTestRecordingFile(null)
                        preferencesHelper.recordingVoice = null
                    }
                }
                return@launch
            }
            // Matches the first cache file whose name contains the recording name, case-sensitive;
            // a null listing counts as no match.
            val files = appContext.cacheDir.listFiles(object : FilenameFilter {
                override fun accept(dir: File, name: String): Boolean {
                    return name.contains(recording.name, false)
                }
            })
            val recordingFile = if (files != null && files.isNotEmpty()) files[0] else null
            // A cached file is applied at once and the stored choice updated, with no download and
            // no loadingCount change.
            if (recordingFile != null) {
                when (type.ordinal) {
                    0 -> {
                        service.audioEngine.engines[1].setEnvironmentRecording(recordingFile)
                        preferencesHelper.recordingEnvironment = recording
                    }
                    1 -> {
                        service.audioEngine.engines[1].setVoiceRecording(recordingFile)
                        preferencesHelper.recordingVoice = recording
                    }
                }
                return@launch
            }
            // Counts this download as in flight until the matching decrement after the result is
            // handled.
            loadingCount.value = (loadingCount.value ?: 0) + 1
            val result = backendRepository.saveRecording(recording)
            if (result is SuccessResult) {
                when (type.ordinal) {
                    // Applied only if no other recording was requested for this channel while
                    // downloading.
                    0 -> if (recording == currentRecording) {
                        loadRecordingFile(result.value as File?)
                        preferencesHelper.recordingEnvironment = recording
                    }
                    1 -> if (recording == currentTestRecording) {
                        loadTestRecordingFile(result.value as File?)
                        preferencesHelper.recordingVoice = recording
                    }
                }
            } else {
                // As on success, a failure only touches a channel still waiting for this recording.
                when (type.ordinal) {
                    0 -> if (recording == currentRecording) {
                        recordingDownloading.value = true
                        loadRecordingFile(null)
                    }
                    1 -> if (recording == currentTestRecording) {
                        testRecordingDownloading.setValue(true)
                        loadTestRecordingFile(null)
                    }
                }
                showMessage(
                    getFormattedString(
                        R.string.cannot_download_recording_X,
                        recording.name
                    )
                )
            }
            // Runs on success and on failure, so the count returns to its earlier value.
            loadingCount.value = (loadingCount.value ?: 0) - 1
        }
    }

    fun setBandGain(frequency: Int, gain: Double, side: AudioSide) {
        // The level is set per side, but the stored level below is keyed only by frequency.
        equalizerHelper.setBandLevel(this, side, frequency, gain)
        backendPreferencesRepository.setEqualizerLevel(frequency, gain)
    }

    fun toggleAudioPlaying(): Job {
        return launch {
            with(service) {
                // Publishes the state the service reports afterwards rather than assuming the
                // toggle took effect.
                updatePlaybackState(!isPlaying, false)
                playing.value = service.isPlaying
            }
            // Runs after playing is updated so the plotting conditions see the new state.
            syncPlaybackJob()
        }
    }

    fun toggleEqualizerTestPlaying(): Job {
        return launch {
            val playMode = service.audioPlayMode
            // Any mode other than environmental test, including frequency sweep, switches to
            // environmental test; environmental test switches back to normal.
            service.setAudioPlayMode(
                if (playMode != PlayMode.PLAY_MODE_ENVIRONMENTAL_TEST) PlayMode.PLAY_MODE_ENVIRONMENTAL_TEST else PlayMode.PLAY_MODE_NORMAL,
                false
            )
            // Reads the mode back from the service instead of using the requested one.
            this@MainViewModel.playMode.value = service.audioPlayMode
        }
    }

    fun toggleFrequencySweepPlaying(): Job {
        return launch {
            val playMode = service.audioPlayMode
            // Any mode other than frequency sweep switches to frequency sweep; frequency sweep
            // switches back to normal.
            service.setAudioPlayMode(
                if (playMode != PlayMode.PLAY_MODE_FREQUENCY_SWEEP) PlayMode.PLAY_MODE_FREQUENCY_SWEEP else PlayMode.PLAY_MODE_NORMAL,
                false
            )
            // Reads the mode back from the service instead of using the requested one.
            this@MainViewModel.playMode.value = service.audioPlayMode
        }
    }

    /**
     * Defaults to the music stream, the only one that changes the meter's mute state.
     */
    @JvmOverloads fun setStreamMuted(mute: Boolean, stream: Int = AudioManager.STREAM_MUSIC) {
        try {
            // Below Android M the deprecated setStreamMute is used; later versions adjust the
            // volume with mute or unmute flags.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                audioManager.setStreamMute(stream, mute)
            } else {
                // Exceptions from adjustStreamVolume are ignored, so isMuted is still updated
                // below.
                try {
                    audioManager.adjustStreamVolume(
                        stream,
                        if (mute) AudioManager.ADJUST_MUTE else AudioManager.ADJUST_UNMUTE,
                        0
                    )
                } catch (e: Exception) {
                }
            }
        } catch (e: SecurityException) {
            // A SecurityException from the outer call returns before isMuted changes.
            return
        }
        try {
            // Only the music stream drives the muted meter level in the frame callback.
            if (stream == AudioManager.STREAM_MUSIC) {
                isMuted = mute
            }
        } catch (e: SecurityException) {
        }
    }

    /**
     * Reads the volume of the current streamType, so after an SCO change it reflects the SCO
     * stream.
     */
    fun refreshVolume() {
        val streamVolume = audioManager.getStreamVolume(streamType)
        volume.value = streamVolume
        // Also stores the volume through backendPreferencesRepository.
        backendPreferencesRepository.setSystemVolume(streamVolume)
    }

    override fun onBluetoothScoActiveStateChanged(active: Boolean) {
        // Runs in a coroutine, so streamType and the volume range change after this method
        // returns.
        launch {
            var newStreamType = AudioManager.STREAM_MUSIC
            if (active) {
                // Bluetooth SCO stream
                newStreamType = 6
            }
            streamType = newStreamType
            // Streams without a minimum volume make getStreamMinVolume throw
            // IllegalArgumentException, which is treated as 0.
            minVolume = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) try {
                audioManager.getStreamMinVolume(streamType)
            } catch (e: IllegalArgumentException) {
                0
            } else 0
            maxVolume = audioManager.getStreamMaxVolume(streamType)
            scoState.value = null
            // Called last, so the published volume matches the new stream.
            refreshVolume()
        }
    }

    /**
     * Updates playing from the service, which also refreshes controlState through its observer.
     */
    override fun onToggled(enabled: Boolean) {
        playing.value = enabled
        syncPlaybackJob()
    }

    /**
     * @param index listener ordinal
     */
    private class MainStateObserver<T>(private val index: Int, private val viewModel: MainViewModel) : Observer<T?> {
        /**
         * controlState is 0 when playing with at least one effect on, 1 when an enabled effect or
         * playback is not running, and 2 when no effect is on. Each observer combines its own new
         * value with the current values of the other sources. state starts from playback, so
         * turning one effect off while another stays on yields 0 when playing and 1 otherwise.
         */
        override fun onChanged(value: T?) {
            // Starts from playback, 0 when playing and 1 otherwise; each branch only overrides it.
            var state = if (viewModel.playing.value == true) 0 else 1
            when(index) {
                0 -> {
                    // With playback on and all three effects off the state becomes 2; for example,
                    // playing with only bandpass on keeps 0.
                    val playing = value as Boolean
                    val controlState = viewModel.controlState
                    if (playing) {
                        val equalizer = viewModel.equalizerEnabled.value
                        if (equalizer != true && (viewModel.bandpassEnabled.value != true) && viewModel.noiseSuppressionEnabled.value != true) {
                            state = 2
                        }

                    } else {
                        // Stopped playback gives 1 whatever the effects are.
                        state = 1
                    }
                    controlState.value = state
                }
                1 -> {
                    val enabled = value as Boolean
                    val controlState = viewModel.controlState
                    if (enabled) {
                        // Turning the equalizer on gives 0 while playing and 1 otherwise.
                        state = if ((viewModel.playing.value == true)) 0 else 1

                    } else {
                        val bandpass = viewModel.bandpassEnabled.value
                        // Turning the equalizer off with bandpass and noise suppression also off
                        // gives 2; if either is on, the playback value stays.
                        if (bandpass != true && viewModel.noiseSuppressionEnabled.value != true) {
                            state = 2
                        }
                    }
                    controlState.value = state
                }
                2 -> {
                    val enabled = value as Boolean
                    val controlState = viewModel.controlState
                    if (enabled) {
                        state = if ((viewModel.playing.value == true)) 0 else 1

                    } else {
                        val equalizer = viewModel.equalizerEnabled.value
                        // Turning bandpass off with equalizer and noise suppression also off gives
                        // 2.
                        if (equalizer != true && viewModel.noiseSuppressionEnabled.value != true) {
                            state = 2
                        }
                    }
                    controlState.value = state
                }
                3 -> {
                    val enabled = value as Boolean
                    val controlState = viewModel.controlState
                    if (enabled) {
                        state = if ((viewModel.playing.value == true)) 0 else 1

                    } else {
                        val equalizer = viewModel.equalizerEnabled.value
                        // Turning noise suppression off with equalizer and bandpass also off gives
                        // 2.
                        if (equalizer != true && viewModel.bandpassEnabled.value != true) {
                            state = 2
                        }
                    }
                    controlState.value = state
                }
            }
        }
    }

    /**
     * Keeps playMode in step with mode changes made by the service.
     */
    override fun onModelChanged(mode: PlayMode) {
        playMode.value = mode
    }

    override fun onHeadsetConnected(headset: HeadsetModel) {
        this.headset.value = headset
    }

    /**
     * The new count also drives playbackMode through its channelCount source.
     */
    override fun onIndexSelected(count: Int) {
        channelCount.value = count
    }

    /**
     * A null headset value means no headset is connected.
     */
    override fun onHeadsetDisconnected() {
        headset.value = null
    }

    override fun onVolumeChanged(value: Int) {}

    /**
     * Each array maps FFT bin i to log2(i / 512 * sampleRate / 2), for example bin 256 at 48 kHz
     * is 12000 Hz, about 13.55.
     */
    companion object {
        // log2 of the frequency for each of 512 bins at a 44.1 kHz sample rate
        val logFrequencies44100 = FloatArray(512) {
            // Bin spacing is 44100 / 2 / 512, about 43 Hz per bin.
            log2(it.toDouble() / 512 * 44100 / 2.0)
                .toFloat()
        }
        // log2 of the frequency for each of 512 bins at a 48 kHz sample rate
        val logFrequencies48000 = FloatArray(512) {
            // Bin spacing is 48000 / 2 / 512, about 47 Hz per bin.
            log2(it.toDouble() / 512 * 48000 / 2.0)
                .toFloat()
        }
    }

}
