/*
 * View model for the hearing test screen. It listens to the test helper and to audio route events
 * and exposes progress and results as LiveData. Construction registers with the helper, marks the
 * audio service as running a test and starts the phase at SETUP. The phase moves to RESULT
 * whenever chart data is posted, and back to SETUP when the headset is lost or changed during a
 * tone. onCleared undoes the registration and the volume change and releases audio resources.
 */
package app.hearing.test

import android.media.AudioManager
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.audio.AudioServiceBackend
import app.audio.route.AudioEventListener
import app.base.BaseViewModel
import app.hearing.audio.test.HearingTestHelper
import app.hearing.audio.test.HearingTestListener
import app.hearing.model.headset.HeadsetModel
import app.hearing.model.test.HearingTestResult
import app.hearing.model.test.HearingTestState
import app.hearing.model.test.TestPhase
import app.premium.access.TrialManager
import app.ui.spinner.SingleLiveEvent
import com.brasadex.hearing.R
import com.brasadex.hearing.data.model.local.audio.AudioSide
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.launch

class HearingTestViewModel(
    @JvmField val hearingTestHelper: HearingTestHelper,
    @JvmField val audioManager: AudioManager,
    @JvmField val premiumAccessRepository: TrialManager,
    @JvmField val service: AudioServiceBackend,
) : BaseViewModel(), HearingTestListener, AudioEventListener {
    /**
     * Read at construction, before onHeadsetConnected raises STREAM_MUSIC to maximum, so onCleared
     * can put it back.
     */
    val originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    @JvmField val state = MediatorLiveData<TestPhase>()
    @JvmField val chartData = MutableLiveData<Array<List<Entry>>>()
    @JvmField val earScores = MutableLiveData<Pair<Float, Float>>()
    @JvmField val currentStep = MutableLiveData<Pair<Int, HearingTestState>>()
    @JvmField val testRunning = MutableLiveData<Boolean>()
    @JvmField val headsetLiveData = MutableLiveData<HeadsetModel>()
    @JvmField val premiumRequiredEvent = SingleLiveEvent<HearingTestResult>()
    @JvmField var pausedInBackground = false
    /**
     * When true, onCleared keeps the current music volume instead of restoring originalVolume.
     */
    @JvmField var skipVolumeRestore = false
    override fun onStepChanged(step: Int, test: HearingTestState) {
        // postValue allows calls from a non-main thread; if several arrive before dispatch, only
        // the latest pair is delivered.
        currentStep.postValue(step to test)
    }

    /**
     * onResult writes this and uses postValue, so it can run off the main thread; Volatile makes
     * the write visible to readers on other threads.
     */
    @Volatile
    @JvmField var currentResult: HearingTestResult? = null
    override fun onResult(result: HearingTestResult) {
        currentResult = result
        earScores.postValue(result.balanceFactors)
        // x counts positions within one ear only, and loudness is negated, so a detected loudness
        // of 20 plots at y -20.
        val entriesL = result.entries.filter { it.side == AudioSide.LEFT }.mapIndexed { index, it ->
            Entry(
                index.toFloat(), -it.loudnessDetected
            )
        }
        val entriesR = result.entries.filter { it.side == AudioSide.RIGHT }.mapIndexed { index, it ->
            Entry(
                index.toFloat(), -it.loudnessDetected
            )
        }
        val equalizerModel = result.toEqualizerModel()
        // Bands at 31, 62 and 16000 are dropped, so x counts only the remaining bands, starting at
        // 0.
        val eqEntriesL = equalizerModel.bandsLeft.filter { it.frequency != 31 && it.frequency != 62 && it.frequency != 16000 }.mapIndexed { index, it ->
            // Band level relative to maxLevel, scaled by 100 and shifted down by 100
            val mappedLevel = it.level * 100f / equalizerModel.maxLevel.toFloat() - 100f

            // Example: level 50 with maxLevel 100 maps to -50. High and open are the level, low
            // and close -100, so each candle falls from the level to the floor. A maxLevel of 0
            // gives infinite or NaN values.
            CandleEntry(
                index.toFloat(), mappedLevel.toFloat(), -100f, mappedLevel.toFloat(), -100f
            )
        }
        val eqEntriesR = equalizerModel.bandsRight.filter { it.frequency != 31 && it.frequency != 62 && it.frequency != 16000 }.mapIndexed { index, it ->
            val mappedLevel = it.level * 100f / equalizerModel.maxLevel.toFloat() - 100f

            CandleEntry(
                index.toFloat(), mappedLevel.toFloat(), -100f, mappedLevel.toFloat(), -100f
            )
        }
        // The array is ordered left test, right test, left equalization, right equalization, and
        // posting it also triggers the RESULT source below.
        chartData.postValue(arrayOf(entriesL, entriesR, eqEntriesL, eqEntriesR))
    }
    init {
        hearingTestHelper.listeners.add(this)
        // Runs in the view model's coroutine scope, so these service updates may finish after the
        // constructor returns.
        launch {
            service.updatePlaybackState(false)
            service.isHearingTest = true
            service.updateNotification()
        }
        // This value is set before the sources are added; a null current device later sends the
        // phase back to SETUP.
        headsetLiveData.value = service.routeMonitor.currentDevice
        state.value = TestPhase.SETUP
        state.addSource(headsetLiveData) {
            if (it == null) {
                state.value = TestPhase.SETUP
            }
        }
        // Every chart data value moves the phase to RESULT, including a repeated one.
        state.addSource(chartData) {
            state.value = TestPhase.RESULT
        }
    }

    override fun onCleared() {
        super.onCleared()
        if(!skipVolumeRestore) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0)
        }
        service.isHearingTest = false
        service.updateNotification()
        // Listener removal comes before stopping the thread, so no helper callbacks reach this
        // cleared instance.
        service.removeCallback(this)
        hearingTestHelper.headphoneName = null
        hearingTestHelper.listeners.remove(this)
        hearingTestHelper.running = false
        // The thread is joined before the track is released, so the track is not released while
        // that thread still runs; join blocks the caller until it ends.
        hearingTestHelper.audioThread?.join()
        hearingTestHelper.audioThread = null
        hearingTestHelper.audioTrack?.release()
        hearingTestHelper.audioTrack = null

    }

    override fun onHeadsetConnected(headset: HeadsetModel) {
        val old = headsetLiveData.value
        // Only a different headset during INCREASING_TONE restarts the test; a first connection
        // (old null) or the same headset leaves the phase alone.
        if(state.value == TestPhase.INCREASING_TONE && old != null && old != headset) {
            hearingTestHelper.reset()
            state.value = TestPhase.SETUP
            showMessage(getFormattedString(R.string.hearing_test_headphones_changed))
        }
        hearingTestHelper.headphoneName = headset.getDisplayName(appContext)
        headsetLiveData.value = headset
        // Flags 0 changes the volume without showing system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0)

    }

    override fun onHeadsetDisconnected() {
        hearingTestHelper.headphoneName = null
        // Once results are shown, a disconnect keeps headsetLiveData and the phase, so the result
        // screen stays.
        if(state.value != TestPhase.RESULT) {
            headsetLiveData.value = null
            hearingTestHelper.reset()
            state.value = TestPhase.SETUP
        }
    }

    override fun onRunningChanged(running: Boolean) {
        testRunning.postValue(running)
    }

}
