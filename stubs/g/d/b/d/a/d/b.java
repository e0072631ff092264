// Façade: com.google.android.play.core.listener.StateUpdatedListener under its shrunken name; the
// library's onStateUpdate reaches a.
package g.d.b.d.a.d;

import com.google.android.play.core.listener.StateUpdatedListener;

public interface b<StateT> extends StateUpdatedListener<StateT> {
    /** onStateUpdate */
    void a(StateT state);

    @Override
    default void onStateUpdate(StateT state) {
        a(state);
    }
}
