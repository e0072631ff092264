// Façade: kotlin.jvm.internal.Ref.BooleanRef under its shrunken name (final there, so a class of its own);
// e = element.
package c0.s.c;

public final class o {
    public boolean e;
}
