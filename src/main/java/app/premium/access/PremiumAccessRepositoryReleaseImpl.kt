/*
 * Works out the user's premium or trial access state from a billing license gate and the backend
 * device record, keeps it in currentState and pushes each change to registered listeners. Billing
 * callbacks, backend device loads and resets all go through updateState, which also sets an exact
 * wake-up alarm whenever the new state is a timed trial. When that alarm fires, the receiver
 * switches a still-timed state to Success and posts a notification that opens the splash screen.
 * Construction registers this object with both repositories and registers the receiver, so
 * callbacks can arrive as soon as the object exists.
 */
package app.premium.access

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.data.billing.LicenseGate
import app.data.billing.LicenseListener
import app.hearing.result.ErrorResult
import app.hearing.result.FlowResult
import app.hearing.result.Result
import app.hearing.result.SuccessResult
import app.outcome.Outcome as TrialState
import app.repository.backend.BackendRepository
import app.repository.backend.DeviceCallback
import com.brasadex.hearing.R
import com.brasadex.hearing.data.model.remote.device.BackendDeviceModel
import com.brasadex.hearing.ui.splash.SplashActivity
import org.jetbrains.anko.alarmManager
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.notificationManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PremiumAccessRepositoryReleaseImpl(
    private val context: Context,
    private val backendRepository: BackendRepository,
    private val billingRepository: LicenseGate,
) : TrialManager, DeviceCallback, LicenseListener {
    companion object {
        /**
         * Parses the backend's finishTrial string; the pattern carries a numeric zone offset in
         * parentheses, so the parsed Date is an absolute instant, and Locale.US keeps parsing
         * independent of the device locale.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss (Z)", Locale.US)
    }

    /**
     * A single PendingIntent is used both to cancel and to set the alarm, so after updateState
     * cancels it first, at most one trial-end alarm is pending; its action and package match the
     * receiver registered in init.
     */
    private val trialEndIntent =
        PendingIntent.getBroadcast(
            context,
            0,
            Intent("com.brasadex.hearing.trial_end").setPackage(context.packageName),
            PendingIntent.FLAG_ONE_SHOT
        )

    /**
     * Each listener here is called, in insertion order, on every updateState.
     */
    private val callbacks = mutableListOf<TrialStateListener>()
    /**
     * Computed during construction from the cached device, before init registers any listeners,
     * using the same precedence as stateFromModel.
     */
    private var currentState: TrialState = stateFromModel(backendRepository.getCachedDevice())

    // Fired by the alarm set for the end of a timed trial; notifies the user that the trial is over.
    private val trialEndReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only a state that is still Timed reacts, so if billing or a device load replaced it
            // before the alarm fired, no notification is shown.
            if (currentState is TrialState.Timed) {
                // Listeners learn of the change before the notification is posted.
                updateState(TrialState.Success.INSTANCE)

                // A fixed notification id on the "trial" channel means a later trial-end notice
                // replaces an earlier one instead of stacking.
                this@PremiumAccessRepositoryReleaseImpl.context.notificationManager.notify(
                    125,
                    NotificationCompat.Builder(this@PremiumAccessRepositoryReleaseImpl.context, "trial")
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(context.getString(R.string.trial_period_ended))
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setOnlyAlertOnce(true)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_mic)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setColor(this@PremiumAccessRepositoryReleaseImpl.context.resources.getColor(R.color.primary))
                        .setColorized(true)
                        .setContentIntent(
                            PendingIntent.getActivity(
                                this@PremiumAccessRepositoryReleaseImpl.context,
                                1,
                                this@PremiumAccessRepositoryReleaseImpl.context.intentFor<SplashActivity>().apply {
                                    // Together these flags start the splash screen in a fresh
                                    // task, clearing any activities already in it.
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                },
                                0
                            )
                        )
                        .build()
                )
            }
        }
    }

    init {
        billingRepository.setListener(this)
        backendRepository.setDeviceListener(this)

        val trialEndFilter = IntentFilter("com.brasadex.hearing.trial_end")
        // The priority only affects ordering among receivers of an ordered broadcast for this
        // action.
        trialEndFilter.priority = 999
        // Not exported (API 33+), so only broadcasts from this app arrive, including the alarm's own
        // PendingIntent.
        if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(trialEndReceiver, trialEndFilter, Context.RECEIVER_NOT_EXPORTED) else context.registerReceiver(trialEndReceiver, trialEndFilter)
    }

    /**
     * Asks the backend to start a trial and returns true only when the reply carries a finishTrial
     * date; with no backend id it returns false without a call. It does not change currentState or
     * notify listeners.
     */
    override suspend fun extendTrial(): Result<Boolean> {
        val backendId = backendRepository.getBackendId() ?: return SuccessResult(false)
        return when (val loadResult = backendRepository.startTrialPeriod(backendId)) {
            is SuccessResult -> SuccessResult(loadResult.value.finishTrial != null)
            is FlowResult -> FlowResult(null)
            is ErrorResult -> ErrorResult(loadResult.error)
        }
    }

    override suspend fun getStateResult(): Result<TrialState> {
        // Same precedence as stateFromModel: a license beats an active billing trial, which beats
        // anything the backend says.
        if (billingRepository.isLicensed()) return SuccessResult(TrialState.Expiring(billingRepository.getExpiryTime()))
        if (billingRepository.isTrialActive()) return SuccessResult(TrialState.Empty.INSTANCE)

        val backendId = backendRepository.getBackendId() ?: return SuccessResult(TrialState.Idle.INSTANCE)
        // A fresh load is parsed directly, while a flow or error result falls back to the cached
        // device through getState, so this never returns an ErrorResult.
        return when (val loadResult = backendRepository.loadDevice(backendId)) {
            is SuccessResult -> {
                SuccessResult(parseTrialState(loadResult.value))
            }
            is FlowResult -> SuccessResult(getState())
            is ErrorResult -> SuccessResult(getState())
        }
    }

    override suspend fun activate(activity: Activity): Boolean {
        return billingRepository.purchase(activity)
    }

    /**
     * Recomputed on each call from the cached device and billing, so it can differ from
     * currentState until an update arrives.
     */
    override fun getState(): TrialState {
        return stateFromModel(backendRepository.getCachedDevice())
    }

    private fun updateState(newState: TrialState) {
        // For Timed(millis) the alarm is set at that wall-clock time, for example one hour from
        // now if the trial ends in an hour.
        currentState = newState
        (newState as? TrialState.Timed)?.also { state ->
            context.alarmManager.run {
                cancel(trialEndIntent)
                // On API 23+ the allow-while-idle variant lets the alarm fire during Doze.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, state.millis, trialEndIntent)
                else setExact(AlarmManager.RTC_WAKEUP, state.millis, trialEndIntent)
            }
        }
        callbacks.forEach { it.onStateChanged(newState) }
    }

    override fun onExpired() {
        updateState(TrialState.Empty.INSTANCE)
    }

    override fun onExpiryChanged(millis: Long) {
        updateState(TrialState.Expiring(millis))
    }

    override fun onDeviceLoaded(model: BackendDeviceModel?) {
        val newState = stateFromModel(model)
        // The comparison skips redundant alarm resets and listener calls when a reload yields the
        // same state.
        if (currentState != newState) updateState(newState)
    }

    override fun addListener(callback: TrialStateListener) {
        callbacks.add(callback)
        // A new listener gets the current state at once, unless it is still Idle.
        if (currentState != TrialState.Idle.INSTANCE) callback.onStateChanged(currentState)
    }

    override fun removeListener(callback: TrialStateListener) {
        callbacks.remove(callback)
    }

    /**
     * Unlike onDeviceLoaded, a reset always notifies listeners, even when the state is unchanged.
     */
    override fun onReset() {
        updateState(getState())
    }

    // Billing state takes precedence; otherwise the state comes from the backend device model.
    private fun stateFromModel(model: BackendDeviceModel?): TrialState {
        return when {
            billingRepository.isLicensed() -> TrialState.Expiring(billingRepository.getExpiryTime())
            billingRepository.isTrialActive() -> TrialState.Empty.INSTANCE
            model == null -> TrialState.Idle.INSTANCE
            else -> parseTrialState(model)
        }
    }

    /**
     * Maps the backend trial end date (finishTrial on the device) onto Timed/Success/Loading.
     */
    private fun parseTrialState(deviceModel: BackendDeviceModel): TrialState {
        // A missing finishTrial maps to Loading, and a malformed string makes parse throw a
        // ParseException.
        val finishDate = deviceModel.finishTrial?.let { dateFormat.parse(it) }

        return when {
            finishDate == null -> TrialState.Loading.INSTANCE
            // A finish date still in the future gives Timed with its epoch millis, and a past one
            // gives Success.
            finishDate.after(Date()) -> TrialState.Timed(finishDate.time)
            else -> TrialState.Success.INSTANCE
        }
    }
}
