package c0.z;

import c0.s.c.f;
import c0.s.c.h;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public abstract class a {
    public final TimeUnit a_4;

    /**
     * Captures System.nanoTime() now; the returned mark measures elapsed time from this instant.
     */
    public d a() {
        long now = System.nanoTime();
        b.a companion = b.g_3;
        b.a sameCompanion = b.g_3;
        return new a_2(now, this, 0L, null);
    }

    public a(TimeUnit unit) {
        h.e(unit, "unit");
        this.a_4 = unit;
    }

    public static final class a_2 extends d {
        public final long a_4;
        public final a b_3;

        public a_2(long startNanos, a source, long extra, f marker) {
            this.a_4 = startNanos;
            this.b_3 = source;
        }

        @Override
        public long a() {
            // The cast throws ClassCastException unless the source is a c.
            Objects.requireNonNull((c) this.b_3);
            long elapsed = System.nanoTime() - this.a_4;
            TimeUnit timeUnit = this.b_3.a_4;
            h.e(timeUnit, "unit");
            TimeUnit nanoseconds = TimeUnit.NANOSECONDS;
            h.e(nanoseconds, "sourceUnit");
            h.e(timeUnit, "targetUnit");
            // Values outside the nanosecond range are stored in milliseconds
            long convert = timeUnit.convert(4611686018426999999L, nanoseconds);
            long duration;
            if (-convert > elapsed || convert < elapsed) {
                TimeUnit milliseconds = TimeUnit.MILLISECONDS;
                h.e(timeUnit, "sourceUnit");
                h.e(milliseconds, "targetUnit");
                duration = g.d.b.c.a.B(g.d.b.c.a.p(milliseconds.convert(elapsed, timeUnit), -4611686018427387903L, 4611686018427387903L));
            } else {
                h.e(timeUnit, "sourceUnit");
                h.e(nanoseconds, "targetUnit");
                duration = g.d.b.c.a.C(nanoseconds.convert(elapsed, timeUnit));
            }
            // Always 0: tag bit 0 and value 0.
            long offset = ((int) 0L & 1) + 0L;
            b.d(offset);
            if (b.f(duration)) {
                // The XOR of two longs is negative exactly when their signs differ.
                if (b.f(offset) && (offset ^ duration) < 0L) {
                    throw new IllegalArgumentException("Summing infinite durations of different signs yields an undefined result.");
                }
            } else if (b.f(offset)) {
                duration = offset;
            } else {
                // The low bit tags how a value is stored and the upper bits hold the value. Values
                // with matching tags are added directly. Mixed tags go to b.c with the tag-1
                // operand first.
                int unitBit = (int) duration & 1;
                if (unitBit == ((int) offset & 1)) {
                    long sum = (duration >> 1) + (offset >> 1);
                    if (b.e(duration)) {
                        // A nanosecond sum past ±4611686018426999999 is stored via B in
                        // milliseconds. For example, 4611686018427000000 becomes B(4611686018427).
                        duration = (-4611686018426999999L > sum || 4611686018426999999L < sum) ? g.d.b.c.a.B(sum / 1000000) : g.d.b.c.a.C(sum);
                    } else {
                        // A sum within ±4611686018426 is scaled to nanoseconds for C, so 5 becomes
                        // C(5000000). Beyond that range it is clamped for B.
                        duration = (-4611686018426L > sum || 4611686018426L < sum) ? g.d.b.c.a.B(g.d.b.c.a.p(sum, -4611686018427387903L, 4611686018427387903L)) : g.d.b.c.a.C(sum * 1000000);
                    }
                } else if (unitBit == 1) {
                    duration = b.c(duration >> 1, offset >> 1);
                } else {
                    duration = b.c(offset >> 1, duration >> 1);
                }
            }
            return duration;
        }
    }
}
