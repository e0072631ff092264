// Stand-in for Peko (not served): requests permissions through the tree's PekoActivity and hands back the result.
package com.markodevcic.peko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.caldetia.peko.PekoActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

object Peko {
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    @Volatile
    private var inProgress: Deferred<PermissionResult>? = null

    /** The result of the request in progress (it outlives its caller); throws when none is in progress. */
    suspend fun resumeRequest(): PermissionResult =
        (inProgress ?: throw IllegalStateException("No permission request in progress")).await()

    suspend fun requestPermissionsAsync(context: Context, vararg permissions: String): PermissionResult {
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            return PermissionResult.Granted(permissions.toList())
        }
        val request = scope.async {
            val requester = CompletableDeferred<PermissionRequester>()
            PekoActivity.pendingResults = requester
            context.startActivity(Intent(context, PekoActivity::class.java))
            val peko = requester.await()
            peko.requestPermissions(arrayOf(*permissions))
            // The channel closes without a result when PekoActivity finishes first.
            val result = peko.resultsChannel.receiveCatching().getOrNull() ?: PermissionResult.Cancelled.INSTANCE
            (peko as Activity).finish()
            result
        }
        inProgress = request
        request.invokeOnCompletion { if (inProgress === request) inProgress = null }
        return request.await()
    }
}
