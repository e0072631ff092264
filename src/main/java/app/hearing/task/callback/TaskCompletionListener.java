package app.hearing.task.callback;

import kotlin.coroutines.Continuation;
import c0.s.c.h;

import g.d.b.d.a.i.r;

/**
 * Forwards each completed task to continuation.resumeWith, passing it.g() unchanged.
 */
public final class TaskCompletionListener<ResultT> implements g.d.b.d.a.i.a<Void> {
	public final Continuation continuation;
	
	public TaskCompletionListener(Continuation continuation) {
		this.continuation = continuation;
	}
	
	@Override
	public final void a(r<Void> it) {
		h.e(it, "it");
		continuation.resumeWith(it.g());
	}
}
