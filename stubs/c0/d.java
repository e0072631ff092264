// Façade: kotlin.Lazy under its shrunken name; wraps a real Lazy (as made by lazy(mode, initializer)) and is
// itself a kotlin.Lazy.
package c0;

import kotlin.Lazy;

public final class d<T> implements Lazy<T> {
    public final Lazy<T> lazy;

    public d(Lazy<T> lazy) {
        this.lazy = lazy;
    }

    @Override
    public T getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }

    @Override
    public String toString() {
        return lazy.toString();
    }
}
