/*
 * Declares product, expiry, licence and trial queries, a listener setter, and a suspending
 * purchase that completes with a Boolean.
 */
package app.data.billing;

import android.app.Activity;

import kotlin.coroutines.Continuation;

public interface LicenseGate {

    String getProductId();

    long getExpiryTime();

    boolean isLicensed();

    boolean isTrialActive();

    void setListener(LicenseListener listener);

    Object purchase(Activity activity, Continuation<? super Boolean> continuation);
}
