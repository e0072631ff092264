// Façade: kotlin.jvm.internal.Reflection under its shrunken name; the class comes back as a c0.w.b (a KClass).
package c0.s.c;

import kotlin.jvm.internal.Reflection;

public final class r {
    private r() {
    }

    /** getOrCreateKotlinClass */
    @SuppressWarnings("unchecked")
    public static <T> c0.w.b<T> a(Class<T> javaClass) {
        return new c0.w.b<>(Reflection.getOrCreateKotlinClass(javaClass));
    }
}
