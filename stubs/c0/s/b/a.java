// Façade: kotlin.jvm.functions.Function0 (of Object, as the tree uses it) under its shrunken name; b() is invoke(),
// and invoke() runs b().
package c0.s.b;

import kotlin.jvm.functions.Function0;

public interface a extends Function0<Object> {
    Object b();

    @Override
    default Object invoke() {
        return b();
    }
}
