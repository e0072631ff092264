// Façade: kotlinx.coroutines.CompletableDeferred under its shrunken name; B(value) is complete(value).
package x.a;

import kotlinx.coroutines.CompletableDeferred;

public interface s<T> extends CompletableDeferred<T> {
    default boolean B(T value) {
        return complete(value);
    }
}
