// Façade: kotlin.coroutines.Continuation under its shrunken name; h(result) is resumeWith(result).
package c0.q;

import kotlin.coroutines.Continuation;

public interface d<T> extends Continuation<T> {
    default void h(Object result) {
        resumeWith(result);
    }
}
