// Façade: androidx.lifecycle.ViewModelStore under its shrunken name; a wrapper whose field a is the real store's map
// (mMap, private in the library, so read once by reflection), as PekoActivity reads and writes it.
package a0.o;

import androidx.lifecycle.ViewModelStore;

import java.lang.reflect.Field;
import java.util.Map;

public final class c0_2 {
    /** mMap */
    public final Map<String, a0_2> a;

    @SuppressWarnings("unchecked")
    public c0_2(ViewModelStore store) {
        try {
            Field map = ViewModelStore.class.getDeclaredField("mMap");
            map.setAccessible(true);
            a = (Map<String, a0_2>) map.get(store);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
