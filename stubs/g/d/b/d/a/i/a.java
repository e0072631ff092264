// Façade: com.google.android.gms.tasks.OnCompleteListener under its shrunken name; the library's
// onComplete reaches a.
package g.d.b.d.a.i;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public interface a<TResult> extends OnCompleteListener<TResult> {
    /** onComplete */
    void a(r<TResult> task);

    @Override
    default void onComplete(Task<TResult> task) {
        a(new r<>(task));
    }
}
