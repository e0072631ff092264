// Façade: androidx.lifecycle.Observer under its shrunken name; a(value) is onChanged(value), so an s is a real
// Observer that LiveData calls through onChanged.
package a0.o;

import androidx.lifecycle.Observer;

public interface s<T> extends Observer<T> {
    void a(T value);

    @Override
    default void onChanged(T value) {
        a(value);
    }
}
