package app.network.call

import app.data.json.adapter.MoshiHelper
import app.hearing.result.Result
import app.util.callback.CancelCallAction
import app.util.callback.ResponseCallback
import com.brasadex.hearing.data.model.remote.error.ErrorResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Enqueues the call and suspends until ResponseCallback resumes with its Result; network and HTTP
 * failures come back as ErrorResult / FlowResult instead of being thrown. Cancelling the coroutine
 * cancels the call.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> Call<T>.await(): Result<T> = suspendCancellableCoroutine { continuation ->
    enqueue(ResponseCallback(continuation) as Callback<T>)
    continuation.invokeOnCancellation(CancelCallAction(this))
}

/**
 * Reads the backend's error body of an unsuccessful response; null when there is none or it is not
 * an ErrorResponse.
 */
fun parseError(response: Response<*>, moshiHelper: MoshiHelper): ErrorResponse? = try {
    response.errorBody()?.string()?.let { moshiHelper.errorResponseAdapter.fromJson(it) }
} catch (e: Exception) {
    null
}
