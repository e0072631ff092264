// Façade: kotlin.jvm.functions.Function1 (of Object, as the tree uses it) under its shrunken name; i(p1) is
// invoke(p1), and invoke runs i.
package c0.s.b;

import kotlin.jvm.functions.Function1;

public interface l extends Function1<Object, Object> {
    Object i(Object p1);

    @Override
    default Object invoke(Object p1) {
        return i(p1);
    }
}
