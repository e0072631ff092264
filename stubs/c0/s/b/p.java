// Façade: kotlin.jvm.functions.Function2 (of Object, as the tree uses it) under its shrunken name; f(p1, p2) is
// invoke(p1, p2), and invoke runs f. Of Object (not generic) so that a SuspendLambda (c0.q.k.a.h, a Function of
// Object) can implement it too.
package c0.s.b;

import kotlin.jvm.functions.Function2;

public interface p extends Function2<Object, Object, Object> {
    Object f(Object p1, Object p2);

    @Override
    default Object invoke(Object p1, Object p2) {
        return f(p1, p2);
    }
}
