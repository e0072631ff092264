/*
 * Turns the billing client's callback-based SKU details query into a suspending call. run suspends
 * and starts the query with the repository's stored parameters. The callback then resumes the
 * coroutine with the matching SKU, or with null.
 */
package app.data.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class SkuDetailsRoutine(
    private val billingClient: BillingRepositoryImpl,
) {

    suspend fun run(): SkuDetails? = suspendCancellableCoroutine {
        billingClient.billingClient.querySkuDetailsAsync(billingClient.skuDetailsParams, SkuDetailsCallback(it))
    }

    class SkuDetailsCallback(
        private val continuation: CancellableContinuation<SkuDetails?>
    ) : SkuDetailsResponseListener {

        override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetails: MutableList<SkuDetails>?) {
            // A response that arrives after the waiting coroutine has been cancelled or has
            // finished is dropped here.
            if (!continuation.isActive) {
                return
            }

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetails != null) {
                // A successful response with no premium SKU, or with an empty list, still resolves
                // to null.
                continuation.resume(skuDetails.firstOrNull { it.sku == "com.brasadex.hearing.premium" })
            } else {
                continuation.resume(null)
            }
        }
    }


}
