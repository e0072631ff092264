package app.data.billing;

/**
 * Callbacks set through LicenseGate.setListener for purchase state changes.
 */
public interface LicenseListener {

    void onPurchased(long purchaseTime);

    void onPurchasePending();

    void onNotPurchased();
}
