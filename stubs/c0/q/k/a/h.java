// Façade: kotlin.coroutines.jvm.internal.SuspendLambda under its shrunken name. j(value, completion) is
// create(value, completion) and m(result) is invokeSuspend(result); the real create and invokeSuspend run them.
package c0.q.k.a;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class h extends SuspendLambda implements c0.q.d<Object> {
    public h(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    public abstract c0.q.d<?> j(Object value, c0.q.d<?> completion);

    public abstract Object m(Object result);

    @Override
    @SuppressWarnings("unchecked")
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) j(value, completion instanceof c0.q.d ? (c0.q.d<?>) completion : new Completion<>(completion));
    }

    @Override
    protected Object invokeSuspend(Object result) {
        return m(result);
    }

    /** A real completion (e.g. the coroutine that launch starts) seen as a c0.q.d. */
    private static final class Completion<T> implements c0.q.d<T> {
        private final Continuation<T> continuation;

        Completion(Continuation<T> continuation) {
            this.continuation = continuation;
        }

        @Override
        public CoroutineContext getContext() {
            return continuation.getContext();
        }

        @Override
        public void resumeWith(Object result) {
            continuation.resumeWith(result);
        }
    }
}
