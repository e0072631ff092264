// Façade: kotlinx.coroutines.CoroutineDispatcher under its shrunken name; a dispatcher that hands its work on to
// the real dispatcher it wraps.
package x.a;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public final class c0 extends CoroutineDispatcher {
    public final CoroutineDispatcher dispatcher;

    public c0(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return dispatcher.isDispatchNeeded(context);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }

    @Override
    public String toString() {
        return dispatcher.toString();
    }
}
