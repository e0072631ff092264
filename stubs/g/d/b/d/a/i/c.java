// Façade: com.google.android.gms.tasks.OnSuccessListener under its shrunken name; the library's
// onSuccess reaches a.
package g.d.b.d.a.i;

import com.google.android.gms.tasks.OnSuccessListener;

public interface c<TResult> extends OnSuccessListener<TResult> {
    /** onSuccess */
    void a(TResult result);

    @Override
    default void onSuccess(TResult result) {
        a(result);
    }
}
