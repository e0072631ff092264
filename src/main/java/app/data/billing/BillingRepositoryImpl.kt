package app.data.billing

import android.app.Activity
import android.content.Context
import androidx.core.content.edit
import app.lifecycle.ActivityTracker
import app.lifecycle.AppForegroundListener
import app.outcome.Outcome
import app.preferences.PreferencesHelper
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState.PENDING
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.AcknowledgePurchaseParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/**
 * Talks to Google Play Billing. Loads in-app SKU info and listens for purchases that require acknowledgement
 */
class BillingRepositoryImpl(
    context: Context,
    activityTracker: ActivityTracker,
    private val preferencesHelper: PreferencesHelper
) : LicenseGate, PurchasesUpdatedListener, CoroutineScope, AppForegroundListener {

    companion object {
        const val PREMIUM_SKU = "com.brasadex.hearing.premium"
        const val KEY_BOUGHT_PREMIUM_DATE = "KEY_BOUGHT_PREMIUM_DATE"
        const val KEY_PURCHASE_TOKEN = "KEY_PURCHASE_TOKEN"
    }

    /**
     * Holds the license state: -1 means no premium purchase is known, -2 means the premium
     * purchase is pending, and any other value is the purchase time taken from Google Play; the
     * value is persisted under KEY_BOUGHT_PREMIUM_DATE.
     */
    private var boughtPremiumDate = -1L
    /**
     * Assigned only in the init block from preferences, then replaced by onPurchasesUpdated when
     * Play reports a different token.
     */
    private var purchaseToken: String?

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + SupervisorJob()

    /**
     * Registers this object as the PurchasesUpdatedListener, so launched billing flows report back
     * through onPurchasesUpdated.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(context)
        .enablePendingPurchases()
        .setListener(this)
        .build()
    private val clientStateListener = ConnectListener()
    private var premiumSkuDetails: SkuDetails? = null
    val skuDetailsParams: SkuDetailsParams = SkuDetailsParams.newBuilder()
        .setSkusList(listOf(PREMIUM_SKU))
        .setType(BillingClient.SkuType.INAPP).build()
    private val callbacks = mutableListOf<LicenseListener>()
    private var acknowledgeJob: Job? = null

    /**
     * Replays the current state to a newly added listener at once; a listener added while the date
     * is -1 gets nothing until updatePremiumDate changes the state.
     */
    override fun setListener(callback: LicenseListener) {
        callbacks += callback

        if (isLicensed()) {
            callback.onExpiryChanged(boughtPremiumDate)
        } else if (isTrialActive()) {
            callback.onExpired()
        }
    }

    /**
     * Returns the stored purchase token, not a SKU id.
     */
    override fun getProductId(): String? = purchaseToken

    override fun isLicensed() = boughtPremiumDate > -1

    override fun isTrialActive(): Boolean = boughtPremiumDate == -2L

    override fun getExpiryTime(): Long = boughtPremiumDate

    inner class ConnectListener : BillingClientStateListener {
        // Remaining reconnection attempts; each one waits a little less than the previous.
        private var retries = 3

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            // Cached purchases are read first so that the SKU details are only fetched when no
            // premium purchase is found; non-OK setup results do nothing here.
            if (billingResult.responseCode == OK) launch {
                fetchCachedPurchases()
                if (!isLicensed()) {
                    premiumSkuDetails = fetchSkuDetails()
                }
            }
        }

        override fun onBillingServiceDisconnected() {
            launch {
                // Post-decrement means the check sees 3, 2, 1, so three reconnects are tried and
                // the delays come out as 60000-2*15000=30000, then 45000, then 60000 ms.
                if (retries-- > 0) {
                    delay(60000 - (retries * 15000L))
                    billingClient.startConnection(clientStateListener)
                }
            }
        }
    }

    /**
     * Yields the first SKU returned for the premium SKU query, or null when the list is empty or
     * null, or when no reply arrives within 5 seconds.
     */
    private suspend fun fetchSkuDetails(): SkuDetails? = withTimeoutOrNull(5000L) {
        suspendCancellableCoroutine<SkuDetails?> { cont ->
            billingClient.querySkuDetailsAsync(skuDetailsParams) { _, skuList ->
                cont.resume(skuList?.firstOrNull())
            }
        }
    }

    /**
     * Returns true only when the billing flow was launched; the outcome of the purchase itself
     * arrives later through onPurchasesUpdated.
     */
    override suspend fun purchase(activity: Activity): Boolean {
        if (!billingClient.isReady && !connectNow())
            return false

        // Falls back to a fresh query when setup never cached the SKU details, for example because
        // the user was already licensed then.
        return (premiumSkuDetails ?: fetchSkuDetails())
            ?.let { sku ->
                BillingFlowParams.newBuilder().setSkuDetails(sku).build().let { flowParams ->
                    billingClient.launchBillingFlow(activity, flowParams).responseCode == OK
                }
            } ?: false
    }


    /**
     * Starts a one-off connection with its own listener and reports false on failure, disconnect,
     * or no answer within 2.5 seconds.
     */
    suspend fun connectNow(): Boolean =
        withTimeoutOrNull(2500L) {
            suspendCancellableCoroutine<Boolean> { cont ->
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        // The isActive check keeps a late or second callback from resuming a
                        // coroutine that timed out or has already resumed.
                        if (cont.isActive)
                            cont.resume(billingResult.responseCode == OK)
                    }

                    override fun onBillingServiceDisconnected() {
                        if (cont.isActive)
                            cont.resume(false)
                    }
                })
            }
        } ?: false


    /**
     * queryPurchases runs on the IO dispatcher, then the result is handed to onPurchasesUpdated
     * back in the caller's context, so cached and live purchases share one path.
     */
    suspend fun fetchCachedPurchases() = withContext(Dispatchers.IO) {
        billingClient.queryPurchases(BillingClient.SkuType.INAPP)
    }.let { purchases -> onPurchasesUpdated(purchases.billingResult, purchases.purchasesList) }

    /**
     * Receiver for all purchase actions regardless of state
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // A failed result or a null list leaves the stored state untouched; an OK list with no
        // premium SKU resets the date to -1.
        if (billingResult.responseCode == OK && purchases != null) {
            purchases.firstOrNull { it.sku == PREMIUM_SKU }
                ?.let { p ->

                    if (p.purchaseState != PENDING) {
                        updatePremiumDate(p.purchaseTime)
                        // The token is written to preferences only when it differs, so repeated
                        // refreshes do not rewrite it.
                        p.purchaseToken.let {
                            if (purchaseToken != it) {
                                purchaseToken = it
                                preferencesHelper.preferences.edit {
                                    putString(KEY_PURCHASE_TOKEN, it)
                                }
                            }
                        }
                        // An unacknowledged purchase gets an acknowledge call; any earlier
                        // acknowledge job is cancelled first so only the latest purchase is
                        // acknowledged.
                        if (!p.isAcknowledged) {
                            acknowledgeJob?.cancel()
                            acknowledgeJob = launch {
                                AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(p.purchaseToken)
                                    .build().let { params -> acknowledgePurchase(params) }
                            }
                        }
                    } else
                        updatePremiumDate(-2L)

                } ?: updatePremiumDate(-1L)
        }
    }

    /**
     * Acts only on a change, so callbacks fire once per transition; e.g. a pending purchase (-2)
     * becoming purchased at time T persists T and calls onExpiryChanged(T).
     */
    fun updatePremiumDate(date: Long) {
        if (boughtPremiumDate != date) {
            boughtPremiumDate = date
            preferencesHelper.preferences.edit {
                putLong(KEY_BOUGHT_PREMIUM_DATE, date)
            }
            when {
                isLicensed() -> {
                    callbacks.forEach { it.onExpiryChanged(date) }
                }
                isTrialActive() -> {
                    callbacks.forEach { it.onExpired() }
                }
                else -> {
                    callbacks.forEach { it.onReset() }
                }
            }
        }
    }

    /**
     * Resolves to true only when Play answers OK within 10 seconds; a timeout yields false.
     */
    suspend fun acknowledgePurchase(params: AcknowledgePurchaseParams): Boolean =
        withTimeoutOrNull(10000L) {
            suspendCancellableCoroutine<Boolean> { cont ->
                billingClient.acknowledgePurchase(params) { result ->
                    cont.resume(result.responseCode == OK)
                }
            }
        } ?: false

    /**
     * Refreshes the cached purchases when the app comes to the foreground
     * while the billing client is connected.
     */
    override fun onForeground() {
        // Refreshes only over an existing connection; it does not start a new one.
        if (billingClient.isReady)
            launch {
                fetchCachedPurchases()
            }
    }

    override fun onBackground() {

    }

    /**
     * Placed after all property initializers so that billingClient and clientStateListener exist
     * before the connection starts; the saved date is loaded before any callback can overwrite it.
     */
    init {
        purchaseToken = preferencesHelper.preferences.getString(KEY_PURCHASE_TOKEN, null)
        boughtPremiumDate =
            preferencesHelper.preferences.getLong(KEY_BOUGHT_PREMIUM_DATE, boughtPremiumDate)
        billingClient.startConnection(clientStateListener)
        // Registers for foreground events so onForeground can refresh purchases.
        activityTracker.foregroundListeners += this
    }
}
