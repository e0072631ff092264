// Façade: androidx.transition.TransitionSet under its shrunken name.
package a0.u;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

public class q extends TransitionSet {
    /** addTransition */
    public TransitionSet L(Transition transition) {
        return addTransition(transition);
    }
}
