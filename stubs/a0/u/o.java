// Façade: androidx.transition.TransitionManager under its shrunken name.
package a0.u;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionManager;

public class o extends TransitionManager {
    /** beginDelayedTransition */
    public static void a(ViewGroup sceneRoot, Transition transition) {
        beginDelayedTransition(sceneRoot, transition);
    }
}
