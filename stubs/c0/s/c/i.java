// Façade: kotlin.jvm.internal.Lambda under its shrunken name. Not generic: the tree always extends it raw together
// with c0.s.b.a/l/p, which are Functions of Object, so it is a Lambda<Object>.
package c0.s.c;

import kotlin.jvm.internal.Lambda;

public abstract class i extends Lambda<Object> {
    public i(int arity) {
        super(arity);
    }
}
