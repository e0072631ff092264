/*
 * Callbacks for an expiry time change, for expiry itself, and for a reset.
 */
package app.data.billing;

public interface LicenseListener {

    void onExpiryChanged(long time);

    void onExpired();

    void onReset();
}
