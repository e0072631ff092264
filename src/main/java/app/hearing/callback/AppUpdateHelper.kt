package app.hearing.callback

import android.app.Activity
import android.content.Context
import com.google.android.play.core.install.InstallState
import g.d.b.d.a.a.w
import g.d.b.d.a.i.e
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AppUpdateHelper(context: Context) : g.d.b.d.a.d.b<InstallState> {

	// Creates the shared update component once, then takes the update manager from it
	@JvmField val manager: g.d.b.d.a.a.b = synchronized(g.d.b.c.a::class.java) {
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
	 * Keep this above the init block, because the registration there can lead to a() reading this
	 * list.
	 */
	@JvmField val listeners = mutableListOf<ActionCallback>()

	init {
		manager.c(this)
	}
	/**
	 * Only state code 11 notifies listeners; every other state is ignored.
	 */
	override fun a(state: InstallState) {
		if (state.installStatus() == 11) {
			listeners.forEach { it() }
		}
	}

	/**
	 * This never throws: a failed lookup resumes with null, so null means either a failure or no
	 * info.
	 */
	suspend fun fetchUpdateInfo() = suspendCoroutine<g.d.b.d.a.a.a?> { continuation ->
		val appUpdateInfoTask = manager.b()
		appUpdateInfoTask.c(e.a, InfoSuccessListener(continuation))
		appUpdateInfoTask.b(e.a, InfoFailureListener(continuation))
	}

	suspend fun requestAppUpdateIfNeeded(activity: Activity?) {
		val updateInfo = fetchUpdateInfo()
		// Starts the update flow only when an update is available, its version code passes the threshold and the update type is allowed
		if (updateInfo?.o() == 2
				&& (updateInfo.a() % 10000000) > 32
				&& updateInfo.j(g.d.b.d.a.a.c.c(0)) != null) {
			manager.d(updateInfo, 0, activity, 2451)
		}
	}

	suspend fun resumeAppUpdateIfNeeded() {
		val updateInfo = fetchUpdateInfo()
		// This checks the same code 11 as a(), but against freshly fetched info rather than a
		// pushed state.
		if (updateInfo?.l() == 11) {
			listeners.forEach { it() }
		}
	}

	private class InfoFailureListener(private val continuation: Continuation<g.d.b.d.a.a.a?>) : g.d.b.d.a.i.b {
		override fun b(e: Exception) = continuation.resume(null)
	}

	private class InfoSuccessListener(private val continuation: Continuation<g.d.b.d.a.a.a?>) : g.d.b.d.a.i.c<g.d.b.d.a.a.a> {
		override fun a(result: g.d.b.d.a.a.a?) = continuation.resume(result)
	}
}
