// Façade: com.google.android.gms.tasks.Task under its shrunken name (wraps a real task).
package g.d.b.d.a.i;

import java.util.concurrent.Executor;

import com.google.android.gms.tasks.Task;

public final class r<TResult> {
    public final Task<TResult> task;

    public r(Task<TResult> task) {
        this.task = task;
    }

    /** isSuccessful() */
    public boolean g() {
        return task.isSuccessful();
    }

    /** addOnFailureListener(Executor, OnFailureListener) */
    public r<TResult> b(Executor executor, b listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    /** addOnSuccessListener(Executor, OnSuccessListener) */
    public r<TResult> c(Executor executor, c<? super TResult> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }
}
