/*
 * Declares trial access: the current Outcome, read directly or wrapped in a Result by a suspending
 * call, plus listener registration, activation from an Activity, and a suspending trial extension.
 */
package app.premium.access;

import android.app.Activity;

import app.outcome.Outcome;
import app.hearing.result.Result;

import kotlin.coroutines.Continuation;

public interface TrialManager {

    Outcome getState();

    Object getStateResult(Continuation<? super Result<Outcome>> completion);

    void addListener(TrialStateListener trialStateListener);

    void removeListener(TrialStateListener trialStateListener);

    Object activate(Activity activity, Continuation<? super Boolean> completion);

    Object extendTrial(Continuation<? super Result<Boolean>> completion);
}
