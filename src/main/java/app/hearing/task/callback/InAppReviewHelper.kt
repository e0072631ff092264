package app.hearing.task.callback

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class InAppReviewHelper(context: Context) {
    private val reviewManager: ReviewManager

    init {
        reviewManager = ReviewManagerFactory.create(context)
    }

    suspend fun requestInAppReview(activity: Activity): Boolean {
        // Without review info within 10 seconds the review is skipped
        val reviewInfo: ReviewInfo = withTimeoutOrNull(10_000) {
            // A failed review-info request resumes with null, so both a timeout and a failure end
            // in returning false. The wait is cancellable, so the timeout ends it.
            suspendCancellableCoroutine<ReviewInfo?> { continuation ->
                reviewManager.requestReviewFlow().addOnCompleteListener { result ->
                    continuation.resume(result.takeIf { it.isSuccessful }?.result)
                }
            }
        } ?: return false

        // The timeout covers only fetching review info; launching the flow waits without a limit.
        return suspendCoroutine { continuation ->
            reviewManager.launchReviewFlow(activity, reviewInfo)
                .addOnCompleteListener(TaskCompletionListener<Boolean>(continuation))
        }
    }
}
