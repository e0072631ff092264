/*
 * Bridges the completion of a Google Play services Task into a Kotlin coroutine by resuming the
 * stored continuation once the task finishes.
 */
package app.hearing.task.callback;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Forwards each completed task to continuation.resumeWith, passing it.isSuccessful() unchanged.
 */
public final class TaskCompletionListener<ResultT> implements OnCompleteListener<Void> {
	public final Continuation continuation;
	
	public TaskCompletionListener(Continuation continuation) {
		this.continuation = continuation;
	}
	
	@Override
	public final void onComplete(Task<Void> it) {
		Intrinsics.checkNotNullParameter(it, "it");
		// The boolean is passed as a plain result, so a failed task resumes the coroutine normally
		// with false instead of throwing.
		continuation.resumeWith(it.isSuccessful());
	}
}
