/*
 * Callback that receives the trial Outcome whenever a manager reports it.
 */
package app.premium.access;

import app.outcome.Outcome;

public interface TrialStateListener {
    void onStateChanged(Outcome state);
}
