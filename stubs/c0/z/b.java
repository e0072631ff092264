// Façade: kotlin.time.Duration under its shrunken name, for the tree's copy of kotlin.time (c0/z). Duration is a
// value class whose members Java can't call by name (mangled or private), so each member below does what the
// stdlib function does on the raw value (value << 1, low bit 1 = milliseconds, 0 = nanoseconds).
package c0.z;

import kotlin.ranges.RangesKt;

public final class b {
    /** Duration.Companion */
    public static final a g_3 = new a();

    private b() {
    }

    /** addValuesMixedRanges(thisMillis, otherNanos) */
    public static long c(long thisMillis, long otherNanos) {
        long otherMillis = otherNanos / 1000000L;
        long resultMillis = thisMillis + otherMillis;
        if (-4611686018426L <= resultMillis && resultMillis <= 4611686018426L) {
            long otherNanoRemainder = otherNanos - otherMillis * 1000000L;
            return g.d.b.c.a.C(resultMillis * 1000000L + otherNanoRemainder);
        }
        return g.d.b.c.a.B(RangesKt.coerceIn(resultMillis, -4611686018427387903L, 4611686018427387903L));
    }

    /** constructor-impl(rawValue) */
    public static long d(long rawValue) {
        return rawValue;
    }

    /** isInNanos() */
    public static boolean e(long rawValue) {
        return ((int) rawValue & 1) == 0;
    }

    /** isInfinite(): INFINITE or NEG_INFINITE (durationOfMillis(±MAX_MILLIS)) */
    public static boolean f(long rawValue) {
        return rawValue == Long.MAX_VALUE || rawValue == -9223372036854775805L;
    }

    /** Duration.Companion */
    public static final class a {
        private a() {
        }
    }
}
