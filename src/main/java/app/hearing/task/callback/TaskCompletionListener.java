package app.hearing.task.callback;

import c0.q.d;
import c0.s.c.h;

import g.d.b.d.a.i.r;

/**
 * Forwards each completed task to continuation.h, passing it.g() unchanged.
 */
public final class TaskCompletionListener<ResultT> implements g.d.b.d.a.i.a<Void> {
	public final d continuation;
	
	public TaskCompletionListener(d continuation) {
		this.continuation = continuation;
	}
	
	@Override
	public final void a(r<Void> it) {
		h.e(it, "it");
		continuation.h(it.g());
	}
}
