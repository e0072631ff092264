// Façade: kotlin.collections.CollectionsKt / ArraysKt (merged under one shrunken name); each member hands on to the
// real function.
package c0.p;

import java.util.Collection;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class c {
    private c() {
    }

    /** listOf(vararg elements) */
    @SafeVarargs
    public static <T> List<T> e(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** Array.asList() */
    public static <T> List<T> f(T[] array) {
        return ArraysKt.asList(array);
    }

    /** throwIndexOverflow() */
    public static void i() {
        CollectionsKt.throwIndexOverflow();
    }

    /** Iterable.toList() */
    public static <T> List<T> l(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** Collection.toMutableList() */
    public static <T> List<T> n(Collection<? extends T> collection) {
        return CollectionsKt.toMutableList(collection);
    }
}
