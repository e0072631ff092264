package app.hearing.callback

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import g.d.b.d.a.a.w
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AppUpdateHelper(context: Context) : InstallStateUpdatedListener {

	// Creates the shared update component once, then takes the update manager from it
	@JvmField val manager: AppUpdateManager = synchronized(g.d.b.c.a::class.java) {
		// The null check inside the lock builds the shared instance only once, so every later
		// helper reuses it.
		if (g.d.b.c.a.a_4 == null) {
			val applicationContext = context.applicationContext ?: context
			val module = g.d.b.d.a.a.h(applicationContext)
			g.d.b.c.a.d0(module, g.d.b.d.a.a.h::class.java)
			g.d.b.c.a.a_4 = w(module)
		}
		g.d.b.c.a.a_4
	}.f.a()
	/**
	 * Keep this above the init block, because the registration there can lead to onStateUpdate() reading this
	 * list.
	 */
	@JvmField val listeners = mutableListOf<ActionCallback>()

	init {
		manager.registerListener(this)
	}
	/**
	 * Only the DOWNLOADED state notifies listeners; every other state is ignored.
	 */
	override fun onStateUpdate(state: InstallState) {
		if (state.installStatus() == InstallStatus.DOWNLOADED) {
			listeners.forEach { it() }
		}
	}

	/**
	 * This never throws: a failed lookup resumes with null, so null means either a failure or no
	 * info.
	 */
	suspend fun fetchUpdateInfo() = suspendCoroutine<AppUpdateInfo?> { continuation ->
		val appUpdateInfoTask = manager.appUpdateInfo
		appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, InfoSuccessListener(continuation))
		appUpdateInfoTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, InfoFailureListener(continuation))
	}

	suspend fun requestAppUpdateIfNeeded(activity: Activity) {
		val updateInfo = fetchUpdateInfo()
		// Starts the update flow only when an update is available, its version code passes the threshold and the update type is allowed
		if (updateInfo?.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
				&& (updateInfo.availableVersionCode() % 10000000) > 32
				&& g.d.b.d.a.a.a(updateInfo).j(g.d.b.d.a.a.c.c(AppUpdateType.FLEXIBLE)) != null) {
			manager.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, activity, 2451)
		}
	}

	suspend fun resumeAppUpdateIfNeeded() {
		val updateInfo = fetchUpdateInfo()
		// This checks the same DOWNLOADED status as onStateUpdate(), but against freshly fetched info rather than a
		// pushed state.
		if (updateInfo?.installStatus() == InstallStatus.DOWNLOADED) {
			listeners.forEach { it() }
		}
	}

	private class InfoFailureListener(private val continuation: Continuation<AppUpdateInfo?>) : OnFailureListener {
		override fun onFailure(e: Exception) = continuation.resume(null)
	}

	private class InfoSuccessListener(private val continuation: Continuation<AppUpdateInfo?>) : OnSuccessListener<AppUpdateInfo> {
		override fun onSuccess(result: AppUpdateInfo?) = continuation.resume(result)
	}
}
