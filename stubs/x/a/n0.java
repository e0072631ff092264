// Façade: kotlinx.coroutines.Dispatchers under its shrunken name; a = Default (as an x.a.c0), b_3 = IO.
package x.a;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class n0 {
    public static final c0 a = new c0(Dispatchers.getDefault());
    public static final CoroutineDispatcher b_3 = Dispatchers.getIO();

    private n0() {
    }
}
