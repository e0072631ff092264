// Façade: kotlinx.coroutines.internal.MainDispatcherLoader under its shrunken name; b = dispatcher (Dispatchers.Main).
package x.a.a;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class l {
    public static final MainCoroutineDispatcher b = MainDispatcherLoader.dispatcher;

    private l() {
    }
}
