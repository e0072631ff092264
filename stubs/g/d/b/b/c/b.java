// Façade: com.google.android.gms.dynamic.ObjectWrapper under its shrunken name (a wrapper: the real one is final).
package g.d.b.b.c;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class b<T> {
    public final IObjectWrapper a;

    public b(T value) {
        this.a = ObjectWrapper.wrap(value);
    }
}
