package app.data.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.delay

class AcknowledgePurchaseRoutine(
    private val billingRepository: BillingRepositoryImpl,
    private val purchase: Purchase,
) {
    suspend fun run() {

        // Fails before any billing call when the token is missing.
        val token =
            purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")


        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(token)
            .build()

        var acknowledged = billingRepository.acknowledgePurchase(acknowledgeParams)

        // Retry once a minute until the purchase is acknowledged
        while (!acknowledged) {
            // The loop has no retry cap; only cancelling the coroutine during this delay ends it
            // early.
            delay(60 * 1000)
            acknowledged = billingRepository.acknowledgePurchase(acknowledgeParams)
        }
    }

}
