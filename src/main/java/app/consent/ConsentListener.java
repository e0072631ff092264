/*
 * Receives each new consent value that ConsentManager stores through setConsent.
 */
package app.consent;

import app.hearing.model.consent.ConsentModel;

public interface ConsentListener {

    void onConsentChanged(ConsentModel consentModel);
}
