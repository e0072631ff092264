// Stand-in for Peko (not served): requests permissions through the tree's PekoActivity and hands back the result.
package permissions.request

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.caldetia.peko.PekoActivity
import g.e.a.h
import g.e.a.k
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import x.a.s

object PermissionRequester {
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    @Volatile
    private var inProgress: Deferred<PermissionResult>? = null

    /** The result of the request in progress (it outlives its caller); throws when none is in progress. */
    suspend fun awaitResult(): PermissionResult =
        (inProgress ?: throw IllegalStateException("No permission request in progress")).await()

    suspend fun request(activity: Activity, vararg permissions: String): PermissionResult {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            return PermissionResult.Granted(permissions.toList())
        }
        val request = scope.async {
            val requester = Requester<h>(CompletableDeferred())
            PekoActivity.pendingResults = requester
            activity.startActivity(Intent(activity, PekoActivity::class.java))
            val peko = requester.await()
            peko.i(arrayOf(*permissions))
            // The channel closes without a result when PekoActivity finishes first.
            val result = peko.m().receiveCatching().getOrNull() ?: k.a.a
            (peko as Activity).finish()
            result as PermissionResult
        }
        inProgress = request
        request.invokeOnCompletion { if (inProgress === request) inProgress = null }
        return request.await()
    }

    /** The hand-off PekoActivity completes with itself in onPostCreate. */
    private class Requester<T>(deferred: CompletableDeferred<T>) : s<T>, CompletableDeferred<T> by deferred
}
