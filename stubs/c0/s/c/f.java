// Façade: kotlin.jvm.internal.DefaultConstructorMarker under its shrunken name (final there, so a class of its
// own; like the real one it is only ever passed as null).
package c0.s.c;

public final class f {
    private f() {
    }
}
