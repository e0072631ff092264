// Façade: com.google.android.gms.tasks.OnFailureListener under its shrunken name; the library's
// onFailure reaches b.
package g.d.b.d.a.i;

import com.google.android.gms.tasks.OnFailureListener;

public interface b extends OnFailureListener {
    /** onFailure */
    void b(Exception e);

    @Override
    default void onFailure(Exception e) {
        b(e);
    }
}
