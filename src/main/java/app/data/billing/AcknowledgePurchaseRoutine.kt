/*
 * Acknowledges one billing purchase inside a coroutine. It builds the acknowledge parameters from
 * the purchase token once and reuses them on every attempt until one reports success.
 */
package app.data.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.delay

class AcknowledgePurchaseRoutine(
    private val billingClient: BillingRepositoryImpl,
    private val purchase: Purchase,
) {
    suspend fun run() {

        val token =
            purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")


        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(token)
            .build()

        var resume = billingClient.acknowledgePurchase(acknowledgeParams)

        // Retry once a minute until the purchase is acknowledged
        while (!resume) {
            // Because delay is cancellable, cancelling the calling coroutine also ends this retry
            // loop.
            delay(60 * 1000)
            resume = billingClient.acknowledgePurchase(acknowledgeParams)
        }
    }

}
