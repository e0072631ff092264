// Façade: kotlin.Pair under its shrunken name (final there, so a class of its own); e = first, f = second.
package c0;

public final class g_2<A, B> {
    public final A e;
    public final B f;

    public g_2(A first, B second) {
        this.e = first;
        this.f = second;
    }
}
