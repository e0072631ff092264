/*
 * Drives a four-step setup flow (data consent, microphone permission, audio calibration, hearing
 * test) by exposing step, permission and headset states as LiveData for the screen to observe.
 * Each action, such as saving consent, resolving the permission or the calibration coroutine,
 * updates its own state and then calls updateSetupStep. That method derives the current step from
 * consent, permission and headset state, checked in that order. Headset route events and trial
 * state changes come in through the two listeners registered in init and removed in onCleared.
 * completeSetup ends the flow by storing the test result and firing a one-shot event.
 */
package app.setup

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTracker
import app.audio.AudioServiceBackend
import app.audio.route.AudioEventListener
import app.audio.settings.AudioSettings
import app.base.BaseViewModel
import app.consent.ConsentManager
import app.hearing.model.consent.ConsentModel
import app.hearing.model.headset.HeadsetModel
import app.hearing.model.test.HearingTestResult
import app.outcome.Outcome
import app.consent.PermissionsHelper
import app.premium.access.TrialManager
import app.premium.access.TrialStateListener
import app.repository.backend.BackendRepository
import app.ui.spinner.SingleLiveEvent
import com.brasadex.hearing.R
import com.markodevcic.peko.PermissionResult
import kotlinx.coroutines.launch

class SetupViewModel(
    private val permissionsHelper: PermissionsHelper,
    private val consentHelper: ConsentManager,
    private val backendRepository: BackendRepository,
    @JvmField val premiumAccessRepository: TrialManager,
    val backendPreferencesRepository: AudioSettings,
    @JvmField val analyticsRepository: AnalyticsTracker,
    @JvmField val setupService: AudioServiceBackend
) : BaseViewModel(), AudioEventListener, TrialStateListener {

    @JvmField val stepState = MutableLiveData(STEP_DATA_CONSENT)
    @JvmField val permissionState = MutableLiveData(PERMISSION_ACTION_REQUEST)
    @JvmField val headsetState = MutableLiveData(STATE_IDLE)
    @JvmField val setupCompletedEvent = SingleLiveEvent<Boolean>()

    var storedConsent: Boolean? = null

    init {
        // Reads the current route, so a headset attached before this view model registers its
        // callback still shows as connected.
        headsetState.value = if (setupService.routeMonitor.isDeviceConnected()) STATE_CONNECTED else STATE_IDLE
        setupService.addCallback(this)
        premiumAccessRepository.addListener(this)
    }

    override fun onCleared() {
        super.onCleared()

        // Unregistering both listeners here stops the service and the trial manager from holding
        // this view model after it is cleared.
        premiumAccessRepository.removeListener(this)
        setupService.removeCallback(this)
    }

    fun saveConsent(seeRelevantAds: Boolean, crashReporting: Boolean) {
        consentHelper.setConsent(ConsentModel(seeRelevantAds, crashReporting))
        backendPreferencesRepository.setShowRelevantAds(seeRelevantAds)
        backendPreferencesRepository.setCrashReporting(crashReporting)
        // Saving consent moves the step past STEP_DATA_CONSENT once the consent helper reports a
        // non-null consent.
        updateSetupStep()
    }

    fun resolveAppPermission(activity: Activity) = launch {
        val permissionsResult = permissionsHelper.requestNeededPermissions(
            activity,
            *arrayOf(Manifest.permission.RECORD_AUDIO)
        )

        // The device sync restart runs after the request returns, whatever its outcome, but only
        // while the permissions-completed flag is not yet set.
        if (!preferencesHelper.isPermissionsCompleted()) {
            backendRepository.restartDeviceSync(true)
        }

        // A denial still counts as granted when RECORD_AUDIO is not among the denied permissions.
        // A cancelled request counts as not granted.
        val permissionsCompletedGranted: Boolean = when (permissionsResult) {
            is PermissionResult.Granted -> true
            is PermissionResult.Denied ->
                !permissionsResult.deniedPermissions.contains(Manifest.permission.RECORD_AUDIO)
            else -> false
        }

        if (permissionsCompletedGranted) {
            preferencesHelper.setPermissionsCompleted(true)
        } else {
            showMessage(getFormattedString(R.string.need_recording_permission_error))
        }

        // Whatever the outcome, the permission state is recomputed from the system, and that
        // recomputation also advances the step.
        refreshPermissionState(activity)
    }

    fun refreshPermissionState(activity: Activity) {
        permissionState.value =
            when {
                ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED -> PERMISSION_ACTION_NONE.also {
                    // Granted in the dialog or in the system settings, the microphone counts.
                    preferencesHelper.setPermissionsCompleted(true)
                }
                // A rationale was already shown and the system no longer suggests one, which is
                // how Android behaves after a permanent denial, so the screen is pointed to system
                // settings.
                permissionsHelper.showedPermissionRationale &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.RECORD_AUDIO
                    ) -> PERMISSION_ACTION_SETTINGS
                else -> PERMISSION_ACTION_REQUEST
            }
        updateSetupStep()
    }

    fun completeSetup(result: HearingTestResult?) {
        if (result != null) {
            // The stored history is copied into a mutable list, the result is appended, and the
            // whole list is written back.
            val hearingTestHistory = preferencesHelper.getHearingTestHistory().toMutableList()
            hearingTestHistory.add(result)
            preferencesHelper.setHearingTestHistory(hearingTestHistory)
        }

        preferencesHelper.preferences.edit {
            putBoolean("KEY_SETUP_COMPLETED", true)
        }
        setupService.updateNotification()
        setupCompletedEvent.value = true
    }

    fun updateSetupStep() {
        // The first match wins. With no consent, the step is always 0. With consent, permission
        // NONE and headset CONNECTED (1), the step is STEP_AUDIO_CALIBRATION. The same with
        // CALIBRATED (3) gives STEP_HEARING_TEST. With permission REQUEST or SETTINGS, the step is
        // STEP_RECORDING_PERMISSION whatever the headset state.
        stepState.value =
            when {
                consentHelper.consent == null -> STEP_DATA_CONSENT
                permissionState.value == PERMISSION_ACTION_NONE ->
                    if (headsetState.value == STATE_CALIBRATED) STEP_HEARING_TEST else STEP_AUDIO_CALIBRATION
                else -> STEP_RECORDING_PERMISSION
            }
    }

    // Audio calibration

    override fun onHeadsetConnected(recordingDeviceModel: HeadsetModel) {
        // A null state counts as STATE_IDLE. At 2 or 3 the event is ignored, so a calibrated
        // headset stays at 3 after a reconnect.
        if ((headsetState.value ?: STATE_IDLE) < STATE_CALIBRATING) {
            headsetState.value = STATE_CONNECTED
        }
    }

    override fun onHeadsetDisconnected() {
        if ((headsetState.value ?: STATE_IDLE) < STATE_CALIBRATING) {
            headsetState.value = STATE_IDLE
        }
    }

    /**
     * Acts only after storedConsent was set by a successful premium activation. An Expiring or
     * Empty trial state then resaves consent with relevant ads off and the stored value as the
     * second argument.
     */
    override fun onStateChanged(state: Outcome) {
        storedConsent?.let {
            if (state is Outcome.Expiring || state is Outcome.Empty) {
                saveConsent(false, it)
            }
        }
    }

    companion object {
        const val STEP_DATA_CONSENT = 0
        const val STEP_RECORDING_PERMISSION = 1
        const val STEP_AUDIO_CALIBRATION = 2
        const val STEP_HEARING_TEST = 3

        /**
         * These values tell the screen what to offer: ask for the permission, open settings, or
         * nothing.
         */
        const val PERMISSION_ACTION_REQUEST = 0
        const val PERMISSION_ACTION_SETTINGS = 1
        const val PERMISSION_ACTION_NONE = 2

        /**
         * The `<` checks depend on this ascending order.
         */
        const val STATE_IDLE = 0
        const val STATE_CONNECTED = 1
        const val STATE_CALIBRATING = 2
        const val STATE_CALIBRATED = 3
    }
}
