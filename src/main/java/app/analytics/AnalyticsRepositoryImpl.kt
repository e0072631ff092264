/*
 * Queues analytics events in memory and periodically uploads them to the backend, keeping a JSON
 * copy in shared preferences between uploads. Track methods and started activities append events
 * to one shared list. A background loop on the IO dispatcher runs one upload, then writes a
 * snapshot every 30 seconds six times, so uploads happen about every three minutes. The stored
 * list is read back when the object is built.
 */
package app.analytics

import android.app.Activity
import androidx.core.content.edit
import app.lifecycle.ActivityStartListener
import app.lifecycle.ActivityTracker
import app.preferences.PreferencesHelper
import app.repository.backend.BackendRepository
import app.hearing.result.SuccessResult
import com.brasadex.hearing.data.model.remote.analytics.AnalyticsEventModel
import com.brasadex.hearing.data.model.remote.analytics.AnalyticsEventType
import com.brasadex.hearing.data.model.remote.analytics.EqualizerProfileData
import com.brasadex.hearing.data.model.remote.analytics.OpenScreenData
import com.brasadex.hearing.data.model.remote.analytics.TogglePlaybackData
import com.brasadex.hearing.data.model.remote.analytics.UiModeData
import com.brasadex.hearing.ui.main.MainActivity
import com.brasadex.hearing.ui.settings.SettingsActivity
import com.brasadex.hearing.ui.setup.SetupActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AnalyticsRepositoryImpl(
		private val preferencesHelper: PreferencesHelper,
    private val backendRepository: BackendRepository,
    activityTracker: ActivityTracker
) : AnalyticsTracker, CoroutineScope, ActivityStartListener {

  /**
   * Each access builds a new Job, so every launch from this scope gets its own unrelated parent
   * job.
   */
  override val coroutineContext: CoroutineContext
    get() = Dispatchers.IO + Job()

  /**
   * The default "[]" gives an empty list on first run; a null parse result or a non-ArrayList
   * result throws IllegalStateException during construction.
   */
  private val pendingEvents = preferencesHelper.moshiHelper.analyticsEventsAdapter.fromJson(
          preferencesHelper.preferences.getString("KEY_ANALYTICS_EVENTS", "[]")
  )?.toMutableList() as? ArrayList<AnalyticsEventModel>
					?: throw IllegalStateException()
  /**
   * Starts null, so the first screen reported is always recorded.
   */
  private var lastScreen: OpenScreenData.Screen? = null

  init {
    // Uploads pending events, then saves them every 30 seconds for six rounds before the next upload
    launch {
			while (isActive) {
				uploadEvents()
				repeat(6) {
					delay(30 * 1000)
					// Only non-empty snapshots are written, so an empty queue leaves the stored
					// value as it is.
					pendingEvents.toList().takeUnless { it.isEmpty() }?.also {
						preferencesHelper.preferences.edit {
							putString(
									"KEY_ANALYTICS_EVENTS",
									preferencesHelper.moshiHelper.analyticsEventsAdapter.toJson(it)
							)
						}
					}
				}
			}
		}
    // From here on, each started activity is reported through onStarted().
    activityTracker.activityStartListeners.add(this)
  }

  suspend fun uploadEvents() {
		// An empty queue skips the backend lookup and the network call.
		if (pendingEvents.isEmpty()) return
		// With no backend id nothing is sent and the events stay queued for the next round.
		backendRepository.getBackendId()?.also { backendId ->
			// A copy is sent, so events added while the upload waits are neither sent nor cleared.
			val sentEvents = pendingEvents.toList()
			val result = backendRepository.sendAnalyticsEvents(backendId, sentEvents)
			// Memory and the stored copy are cleared together only on success, so a failed upload
			// is retried with the same events. Only the sent events leave memory; later ones are
			// stored on the next save.
			if (result is SuccessResult) {
				// Removes the first sentEvents.size items: with 5 sent and 2 added during the
				// call, the list holds 7 and the 2 newer ones remain.
				pendingEvents.subList(0, sentEvents.size).clear()
				preferencesHelper.preferences.edit {
					remove("KEY_ANALYTICS_EVENTS")
				}
			}
		}
	}

  override fun trackShowAudioSettingsInfo() {
    pendingEvents.add(AnalyticsEventModel(AnalyticsEventType.SHOW_AUDIO_SETTINGS_INFO))
  }

  override fun trackRemoveEqualizerProfile(profile: String) {
    pendingEvents.add(AnalyticsEventModel(AnalyticsEventType.REMOVE_EQUALIZER_PROFILE, EqualizerProfileData(profile)))
  }

  override fun trackCreateEqualizerProfile(profile: String) {
    pendingEvents.add(AnalyticsEventModel(AnalyticsEventType.CREATE_EQUALIZER_PROFILE, EqualizerProfileData(profile)))
  }

  override fun trackCalibrate() {
    pendingEvents.add(AnalyticsEventModel(AnalyticsEventType.CALIBRATE))
  }

  override fun trackTogglePlayback(enabled: Boolean) {
    pendingEvents.add(AnalyticsEventModel(AnalyticsEventType.TOGGLE_PLAYBACK, TogglePlaybackData(enabled)))
  }

  override fun trackShowPrivacyPolicy() {
    pendingEvents.add(AnalyticsEventModel(AnalyticsEventType.SHOW_PRIVACY_POLICY))
  }

  override fun trackShowTermsOfService() {
    pendingEvents.add(AnalyticsEventModel(AnalyticsEventType.SHOW_TERMS_OF_SERVICE))
  }

  override fun trackApplyEqualizerProfile(profile: String) {
    pendingEvents.add(AnalyticsEventModel(AnalyticsEventType.APPLY_EQUALIZER_PROFILE, EqualizerProfileData(profile)))
  }

  override fun trackUiMode(mode: UiModeData.Mode) {
    pendingEvents.add(AnalyticsEventModel(AnalyticsEventType.SET_UI_MODE, UiModeData(mode)))
  }

  override fun trackScreen(screen: OpenScreenData.Screen) {
    // Only a change of screen is recorded: MAIN, MAIN, SETTINGS yields two events.
    if (screen != lastScreen) {
			pendingEvents.add(AnalyticsEventModel(AnalyticsEventType.OPEN_SCREEN, OpenScreenData(screen)))
			lastScreen = screen
		}
  }

	override fun onStarted(activity: Activity?) {
		// Any other activity, or null, returns early without tracking.
		trackScreen(when (activity) {
			is SetupActivity -> OpenScreenData.Screen.SETUP
			is MainActivity -> OpenScreenData.Screen.MAIN
			is SettingsActivity -> OpenScreenData.Screen.SETTINGS
			else -> return
		})
	}
}
