/*
 * Runs an audio engine behind a foreground service. It starts and stops playback under audio focus
 * and reacts to headset routes, trial state and app foreground or background changes. It also
 * keeps one notification, id 123, in step with that state. Most changes pass through
 * updatePlaybackState on the main dispatcher, which tells playbackListeners and refreshes the
 * notification. A non-normal play mode forces engine settings and keeps the earlier ones in the
 * saved fields until normal mode brings them back. A stop made while the app is in the background
 * sets pendingResume, so onForeground can start playback again.
 */
package app.audio

import android.app.ActivityManager
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.core.app.NotificationCompat
import app.analytics.AnalyticsTracker
import app.audio.engine.AudioEngineManager
import app.audio.engine.PlayMode
import app.audio.route.AudioEventListener
import app.audio.route.RouteMonitor
import app.audio.settings.AudioSettings
import app.hearing.audio.sco.ScoStateMonitor
import app.outcome.Outcome
import app.hearing.model.headset.HeadsetModel
import app.hearing.result.SuccessResult
import app.lifecycle.ActivityTracker
import app.lifecycle.AppForegroundListener
import app.preferences.PreferencesHelper
import app.premium.access.TrialManager
import app.premium.access.TrialStateListener
import com.brasadex.hearing.R
import com.brasadex.hearing.data.model.local.audio.AudioCalibrationModel
import com.brasadex.hearing.ui.main.MainActivity
import com.brasadex.hearing.ui.setup.SetupActivity
import kotlin.coroutines.CoroutineContext
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.notificationManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Backend of AudioService: forwards settings and playback requests to the audio engine,
 * keeps the foreground notification up to date and handles the notification actions.
 */
class AudioServiceBackend(
	@JvmField val context: Context,
	@JvmField val audioServiceConnection: AudioServiceConnection,
	@JvmField val audioEngine: AudioEngineManager,
	private val audioManager: AudioManager,
	private val preferencesHelper: PreferencesHelper,
	@JvmField val appLifecycleObserver: ActivityTracker,
	private val bluetoothHeadsetMicEnsurer: ScoStateMonitor,
	@JvmField val premiumAccessRepository: TrialManager,
	private val backendPreferencesRepository: AudioSettings,
	private val analyticsRepository: AnalyticsTracker,
) : 	KoinComponent,
		CoroutineScope,
		TrialStateListener,
		AudioEventListener,
		AppForegroundListener,
		ActionListener
{
	// Set only by stopInBackground, and only when it really stopped playback; onForeground reads
	// it once and clears it.
	private var pendingResume = false
	// True only while calibrate runs its probe; getNotificationText checks it right after
	// isHearingTest.
	var isCalibrating = false
	// When true, its text outranks every other notification text, and buildNotification gives that
	// notification no content intent.
	var isHearingTest = false

	// Read from preferences once, at construction; preferBluetoothHeadsetMic later keeps the field
	// and the preference equal.
	@JvmField var preferBluetoothMic = preferencesHelper.preferBluetoothHeadsetMic
	// Launch intent and text of the last notification, compared by updateNotification; the
	// starting nulls make the first comparison see a change.
	@JvmField var lastNotification: Pair<Intent?, String?> = null to null
	// onAction does not set this, so after startForeground it still holds the value from the last
	// updateNotification.
	private var lastNotificationPlaying = false
	// Does nothing when the engine is already in the requested state. Starting needs granted audio
	// focus and a current device; without a device the engine stays off and listeners are told
	// playback is off and the focus is given back. temporary skips listeners and the notification,
	// so focus-driven pauses are not reported as user stops; fromUser = false keeps audio focus
	// held after stopping.
	suspend fun updatePlaybackState(newState: Boolean, fromUser: Boolean = true, temporary: Boolean = false) {
		// Everything runs on the main dispatcher, the same one the launched callbacks of this
		// class use.
		withContext(Dispatchers.Main) {
			if (isPlaying == newState) {
				return@withContext
			}
			if (newState) {
				val focusResult = requestAudioFocus()
				if (focusResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					return@withContext
				}

				// Focus was granted just above, so it has to be given back when no device is
				// present.
				if (routeMonitor.currentDevice == null) {
					releaseAudioFocus()
					if (!temporary) playbackListeners.forEach { it.onToggled(false) }
					return@withContext
				}
				// Started only when the preference is set, while the stop branch always stops it.
				if (preferBluetoothMic) bluetoothHeadsetMicEnsurer.start()
				audioEngine.setActive(true)
				if (!temporary) {
					playbackListeners.forEach { it.onToggled(true) }
					updateNotification()
				}
			} else {
				audioEngine.setActive(false)
				bluetoothHeadsetMicEnsurer.stop()
				if (!temporary) {
					playbackListeners.forEach { it.onToggled(false) }
					updateNotification()
				}
				// Focus-loss pauses and headset restarts pass fromUser = false, so focus stays
				// held and the listener still gets the gain that follows.
				if (fromUser) {
					releaseAudioFocus()
				}
			}
		}
	}

	// Koin injects it lazily and passes this backend as its parameter; its currentDevice and
	// isDeviceConnected drive playback starts and the notification text.
	val routeMonitor: RouteMonitor by inject { parametersOf(this) }
	// Handles the two broadcast actions that buildNotification attaches to its buttons.
	@JvmField val broadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			when (intent.action) {
				"com.brasadex.hearing.TOGGLE_PLAYBACK" -> launch {
					// Counts as a user action, so stopping from the button also gives up audio
					// focus.
					updatePlaybackState(!isPlaying)
				}
				"com.brasadex.hearing.EXIT" -> {
					// Exit closes the first app task, drops foreground status and its
					// notification, then ends the process with status 0.
					val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
					activityManager.appTasks.firstOrNull()?.finishAndRemoveTask()
					audioServiceConnection.service?.stopForeground(true)
					exitProcess(0)
				}
			}
		}
	}
	// Its own flag lives here, so only playback it paused itself is resumed when focus returns.
	private val audioFocusListener = object : AudioManager.OnAudioFocusChangeListener {
		private var wasPlayingBeforeFocusLoss = false

		override fun onAudioFocusChange(focusChange: Int) {
			launch {
				when (focusChange) {
					AudioManager.AUDIOFOCUS_LOSS,
					AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
					AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
						// Focus stays requested, so the gain that ends a transient loss arrives.
						// Only a loss during playback arms this flag; the next non-loss change
						// restarts playback if it is stopped, then clears the flag.
						if (isPlaying) {
							updatePlaybackState(false, fromUser = false, temporary = true)
							wasPlayingBeforeFocusLoss = true
						}
					}

					else -> {
						if (wasPlayingBeforeFocusLoss) {
							if (!isPlaying) {
								updatePlaybackState(true, temporary = true)
							}
							wasPlayingBeforeFocusLoss = false
						}
					}
				}
			}
		}
	}
	// On API 26 and later, focus goes through this request; older versions pass the listener with
	// STREAM_VOICE_CALL, so the non-null assertions in both focus methods sit behind the same
	// version check.
	private val audioFocusRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
			.setOnAudioFocusChangeListener(audioFocusListener)
			.build()
	} else {
		null
	}
	// Parent of coroutineContext; cancelling it cancels every coroutine launched from this
	// backend.
	@JvmField val job = Job()
	// The value -1 means nothing is saved; these three hold the engine settings from before a
	// non-normal play mode.
	@JvmField var savedApiType = -1
	@JvmField var savedSampleRate = -1
	@JvmField var savedChannelCount = -1

	init {
		audioServiceConnection.listeners.add(this)
		// When the service is already bound, foreground starts at once; the listener registration
		// above lets the connection call onAction later.
		if (audioServiceConnection.binder != null) {
			onAction()
		}
	}

	// Playback state is read from the engine each time, not stored here.
	val isPlaying: Boolean get() = audioEngine.isActive
	val audioPlayMode: PlayMode get() = audioEngine.playMode

	// Gets headset events relayed from this backend; addCallback also reports the current route
	// when a callback is added.
	val callbacks = mutableListOf<AudioEventListener>()
	val playbackListeners = mutableListOf<FlagListener>()
	val playModeListeners = mutableListOf<ModelListener>()
	val apiTypeListeners = mutableListOf<VolumeListener>()
	val channelCountListeners = mutableListOf<IndexListener>()
	val profileListeners = mutableListOf<EqualizerProfileListener>()

	override val coroutineContext: CoroutineContext
		get() = Dispatchers.Main + job

	// apiTypeListeners are told of the new value through onVolumeChanged.
	fun setApiType(value: Int) {
		audioEngine.setApiType(value)
		apiTypeListeners.forEach {
			it.onVolumeChanged(value)
		}
	}

	fun setAudioAmplification(value: Float) {
		audioEngine.setAudioAmplification(value)
	}

	suspend fun setAudioPlayMode(value: PlayMode, broadcast: Boolean) {
		withContext(Dispatchers.Main) {
			if (value != PlayMode.PLAY_MODE_NORMAL) {
				// Saves only when nothing is saved yet. For example, apiType 0 is saved on
				// entering mode A, which sets 2. Mode B then finds savedApiType 0, not -1, and
				// keeps 0.
				savedApiType = if(savedApiType == -1) audioEngine.apiType else savedApiType
				savedSampleRate = if(savedSampleRate == -1) audioEngine.sampleRate else savedSampleRate
				savedChannelCount = if(savedChannelCount == -1) audioEngine.channelCount else savedChannelCount
				// Forced settings: api type 2, 44100 Hz and mono; setChannelCount(1) also resets
				// both channel gains to 1.
				setApiType(2)
				setSampleRate(44100)
				setChannelCount(1)
				audioEngine.setPlayMode(value)
				if (broadcast) {
					playModeListeners.forEach {
						it.onModelChanged(value)
					}
				}
				// Entering any non-normal mode always asks for playback to start.
				updatePlaybackState(true)
			} else {
				audioEngine.setPlayMode(value)
				if (broadcast) {
					playModeListeners.forEach {
						it.onModelChanged(value)
					}
				}
				// Playback stops before the saved settings are applied again.
				updatePlaybackState(false)
				// Restores only when all three values are saved, then marks all three empty with
				// -1.
				if (savedApiType != -1 && savedSampleRate != -1 && savedChannelCount != -1) {
					setApiType(savedApiType)
					setSampleRate(savedSampleRate)
					setChannelCount(savedChannelCount)
					savedApiType = -1
					savedSampleRate = -1
					savedChannelCount = -1
				}
			}
		}
	}

	fun setBufferSizeInBursts(value: Int) {
		audioEngine.setBufferSizeInBursts(value)
	}

	fun setChannelCount(value: Int) {
		audioEngine.setChannelCount(value)
		channelCountListeners.forEach {
			it.onIndexSelected(value)
		}
		// Mono puts both channel gains back to 1, so no left or right balance remains from stereo.
		if (value == 1) {
			setLeftChannelGain(1f)
			setRightChannelGain(1f)
		}
	}

	fun setAudioRecordSource(value: Int) {
		audioEngine.setInputPreset(value)
	}

	fun setLeftChannelGain(value: Float) {
		audioEngine.setLeftChannelGain(value)
	}

	// A running session is stopped because the SCO monitor is only started when playback starts;
	// the next start uses the new choice.
	fun preferBluetoothHeadsetMic(prefer: Boolean) {
		preferBluetoothMic = prefer
		preferencesHelper.preferBluetoothHeadsetMic = prefer
		launch {
			if (isPlaying) {
				updatePlaybackState(false)
			}
		}
	}

	fun setRightChannelGain(value: Float) {
		audioEngine.setRightChannelGain(value)
	}

	fun setSampleRate(value: Int) {
		audioEngine.setSampleRate(value)
	}

	// The native engine probes the device while the notification tells of calibration; playback
	// is stopped first, as the probe opens the device itself. Null when no result came back.
	suspend fun calibrate(): AudioCalibrationModel? {
		updatePlaybackState(false)
		isCalibrating = true
		updateNotification()
		analyticsRepository.trackCalibrate()
		val model = withContext(Dispatchers.Default) {
			// Only the first engine is probed, and on the Default dispatcher rather than the main
			// one.
			audioEngine.engines[0].calibrate()
		}
		isCalibrating = false
		updateNotification()
		return model
	}

	fun addCallback(callback: AudioEventListener) {
		callbacks.add(callback)
		routeMonitor.currentDevice?.let {
			callback.onHeadsetConnected(it)
		} ?: callback.onHeadsetDisconnected()
	}

	fun removeCallback(callback: AudioEventListener) = callbacks.remove(callback)

	private suspend fun releaseAudioFocus() {
		withContext(Dispatchers.Main) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				audioManager.abandonAudioFocusRequest(audioFocusRequest!!)
			} else {
				@Suppress("DEPRECATION")
				audioManager.abandonAudioFocus(audioFocusListener)
			}
		}
	}

	// Returns the AudioManager result code; updatePlaybackState goes on only when it is
	// AUDIOFOCUS_REQUEST_GRANTED.
	private fun requestAudioFocus(): Int {
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			audioManager.requestAudioFocus(audioFocusRequest!!)
		} else {
			@Suppress("DEPRECATION")
			audioManager.requestAudioFocus(
				audioFocusListener,
				AudioManager.STREAM_VOICE_CALL,
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE
			)
		}
	}

	fun updateNotification() {
		val isPlaying = this.isPlaying
		val notifIntent = buildLaunchIntent()
		val notifText = getNotificationText(isPlaying)

		// The notification is re-posted only when the target activity's component, the text or the
		// playing state (icon, chronometer) changes.
		if (notifIntent.component != lastNotification.first?.component || notifText != lastNotification.second
			|| isPlaying != lastNotificationPlaying) {
			// With no bound service nothing is posted, yet lastNotification is still updated
			// below.
			audioServiceConnection.service?.let { service ->
				service.notificationManager.notify(123, buildNotification(isPlaying, notifIntent, notifText))
			}
			lastNotification = notifIntent to notifText
			lastNotificationPlaying = isPlaying
		}
	}

	// Makes the service a foreground service under id 123, the id that updateNotification posts to
	// later.
	override fun onAction() {
		val isPlaying = this.isPlaying
		val notifIntent = buildLaunchIntent()
		val notifText = getNotificationText(isPlaying)

		audioServiceConnection.service?.let { service ->
			service.startForeground(123, buildNotification(isPlaying, notifIntent, notifText))
		}
		lastNotification = notifIntent to notifText
	}

	// Trial state changes stop playback only when the state is not timed and no activity is
	// started.
	override fun onStateChanged(state: Outcome) {
		if (state.isTimed || ActivityTracker.startedActivityCount > 0) return
		launch {
			stopInBackground()
		}
	}

	// Relays the new headset, then stores its display name in both settings stores.
	override fun onHeadsetConnected(headset: HeadsetModel) {
		callbacks.forEach { it.onHeadsetConnected(headset) }
		updateNotification()

		val headsetName = headset.getDisplayName(context)
		preferencesHelper.setHeadsetName(headsetName)
		backendPreferencesRepository.setHeadset(headsetName)
	}

	override fun onHeadsetChanged(oldHeadset: HeadsetModel, newHeadset: HeadsetModel) {
		// Playback restarts only when apiType is 0, and focus stays held through the restart.
		if (isPlaying && audioEngine.apiType == 0) {
			launch {
				updatePlaybackState(false, fromUser = false)
				updatePlaybackState(true, fromUser = false)
			}
		}
	}

	override fun onHeadsetDisconnected() {
		// Stopping also refreshes the notification; when nothing is playing, only the text needs
		// updating.
		if (isPlaying) {
			launch {
				updatePlaybackState(false)
			}
		} else {
			updateNotification()
		}
		callbacks.forEach { it.onHeadsetDisconnected() }
	}

	override fun onForeground() {
		if (pendingResume) {
			// Resumes only if playback is still stopped and a device is present; the flag is
			// cleared either way.
			if (!isPlaying && routeMonitor.isDeviceConnected) {
				launch {
					updatePlaybackState(true)
				}
			}
			pendingResume = false
		}
		updateNotification()
	}

	override fun onBackground() {
		launch {
			// Leaving a non-normal mode stops playback first. stopInBackground then finds nothing
			// playing, only refreshes the notification and does not set pendingResume.
			if (audioPlayMode != PlayMode.PLAY_MODE_NORMAL) {
				setAudioPlayMode(PlayMode.PLAY_MODE_NORMAL, true)
			}
			val state = premiumAccessRepository.state
			// When the trial is Idle, the stored result decides: a successful, timed result keeps
			// playback running; any other result stops it.
			if (state is Outcome.Idle) {
				val result = premiumAccessRepository.getStateResult()
				if (result is SuccessResult<*>) {
					if ((result.value as Outcome).isTimed) {
						return@launch
					}
				}
				stopInBackground()
				return@launch
			}
			// States other than Idle stop playback only when they are not timed.
			if (!state.isTimed) {
				stopInBackground()
				return@launch
			}
		}
	}

	fun buildLaunchIntent(): Intent {
		val intent = if (preferencesHelper.isSetupCompleted) {
			context.intentFor<MainActivity>()
		} else {
			context.intentFor<SetupActivity>()
		}

		// SINGLE_TOP reuses the activity when it is already on top instead of stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
		return intent
	}

	private suspend fun stopInBackground() {
		if (!isPlaying) {
			updateNotification()
			return
		}
		updatePlaybackState(false)
		pendingResume = true
	}

	// The first matching branch wins; for example, calibration with the app in the background
	// shows the calibration text.
	fun getNotificationText(isPlaying: Boolean): String = context.getString(
		when {
			isHearingTest -> R.string.notif_content_hearing_test
			isCalibrating -> R.string.notif_content_calibration
			ActivityTracker.startedActivityCount <= 0 && !premiumAccessRepository.state.isTimed -> R.string.notif_content_app_in_background
			!preferencesHelper.isSetupCompleted -> R.string.notif_content_setup
			routeMonitor.isDeviceConnected.not() -> R.string.notif_content_no_headphones
			isPlaying -> R.string.notif_content_playing
			else -> R.string.notif_content_stopped
		}
	)

	// Returns null when no service is bound.
	fun buildNotification(isPlaying: Boolean, launchIntent: Intent, notifText: String): Notification? =
		audioServiceConnection.service?.let { service ->
			NotificationCompat.Builder(service, "audio").run {
				setContentTitle(context.getString(R.string.app_name))

				setPriority(NotificationCompat.PRIORITY_LOW)
				setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
				setOnlyAlertOnce(true)

				setSmallIcon(if (isPlaying) R.drawable.ic_mic else R.drawable.ic_mic_off)
				setColor(context.resources.getColor(R.color.primary))
				setShowWhen(isPlaying)
				setUsesChronometer(isPlaying)
				// The hearing test state is found by comparing texts, and it gets no tap action.
				setContentIntent(if (notifText != context.getString(R.string.notif_content_hearing_test)) {
					PendingIntent.getActivity(service, 0, launchIntent, 0)
				} else {
					null
				})
				setContentText(notifText)

				// Buttons are left out only when apiType is 2 in a non-normal play mode, which is
				// exactly the state setAudioPlayMode forces.
				if (audioEngine.apiType != 2 || audioEngine.playMode == PlayMode.PLAY_MODE_NORMAL) {
					val playString = context.getString(R.string.notif_content_playing)
					val stopString = context.getString(R.string.notif_content_stopped)
					// The toggle button appears only for the playing or stopped text, and it shows
					// the opposite action; Exit is added in both cases.
					if (notifText == playString || notifText == stopString) {
						val icon = if (notifText == playString) {
							R.drawable.ic_notification_stop
						} else {
							R.drawable.ic_notification_play
						}
						val title = context.getString(if (notifText == playString) R.string.stop else R.string.play)
						// The two buttons use separate request codes, 1 and 2, and separate
						// actions, so their PendingIntents never replace each other.
						addAction(
							icon,
							title,
							PendingIntent.getBroadcast(service, 1, Intent("com.brasadex.hearing.TOGGLE_PLAYBACK"), PendingIntent.FLAG_UPDATE_CURRENT)
						)
					}
					addAction(
						R.drawable.ic_exit,
						context.getString(R.string.exit),
						PendingIntent.getBroadcast(service, 2, Intent("com.brasadex.hearing.EXIT"), PendingIntent.FLAG_UPDATE_CURRENT)
					)
				}
				build()
			}
		}
}
