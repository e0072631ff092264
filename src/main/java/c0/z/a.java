/*
 * Starts a time mark at the current System.nanoTime() reading and later turns the time since then
 * into an encoded long. markNow stores the reading in a LongTimeMark together with its source.
 * Calling a() on that mark reads the clock again, picks an encoding by size, and combines the
 * result with an offset that is always zero here.
 */
package c0.z;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public abstract class a {
    /**
     * Unit passed to TimeUnit.convert as the source unit of the elapsed count. It is set once in
     * the constructor and checked for null there.
     */
    public final TimeUnit unit;

    public d markNow() {
        long now = System.nanoTime();
        return new LongTimeMark(now, this, 0L, null);
    }

    public a(TimeUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        this.unit = unit;
    }

    public static final class LongTimeMark extends d {
        /**
         * System.nanoTime() reading taken by markNow. a() subtracts it from a fresh reading to get
         * the elapsed count.
         */
        public final long startedAt;
        public final a timeSource;

        public LongTimeMark(long startedAt, a timeSource, long offset, DefaultConstructorMarker marker) {
            this.startedAt = startedAt;
            this.timeSource = timeSource;
        }

        @Override
        public long a() {
            Objects.requireNonNull((c) this.timeSource);
            long elapsed = System.nanoTime() - this.startedAt;
            TimeUnit timeUnit = this.timeSource.unit;
            Intrinsics.checkNotNullParameter(timeUnit, "unit");
            TimeUnit nanoseconds = TimeUnit.NANOSECONDS;
            Intrinsics.checkNotNullParameter(nanoseconds, "sourceUnit");
            Intrinsics.checkNotNullParameter(timeUnit, "targetUnit");
            // Values outside the nanosecond range are stored in milliseconds
            long convert = timeUnit.convert(4611686018426999999L, nanoseconds);
            long duration;
            // Elapsed values beyond the bound in either direction take the millisecond branch,
            // clamped to plus or minus 4611686018427387903. All other values are converted to
            // nanoseconds.
            if (-convert > elapsed || convert < elapsed) {
                TimeUnit milliseconds = TimeUnit.MILLISECONDS;
                Intrinsics.checkNotNullParameter(timeUnit, "sourceUnit");
                Intrinsics.checkNotNullParameter(milliseconds, "targetUnit");
                duration = g.d.b.c.a.B(RangesKt.coerceIn(milliseconds.convert(elapsed, timeUnit), -4611686018427387903L, 4611686018427387903L));
            } else {
                Intrinsics.checkNotNullParameter(timeUnit, "sourceUnit");
                Intrinsics.checkNotNullParameter(nanoseconds, "targetUnit");
                duration = g.d.b.c.a.C(nanoseconds.convert(elapsed, timeUnit));
            }
            // This expression always yields 0, so the branches below combine the duration with a
            // zero offset.
            long offset = ((int) 0L & 1) + 0L;
            b.d(offset);
            if (b.f(duration)) {
                if (b.f(offset) && (offset ^ duration) < 0L) {
                    throw new IllegalArgumentException("Summing infinite durations of different signs yields an undefined result.");
                }
            } else if (b.f(offset)) {
                duration = offset;
            } else {
                int unitBit = (int) duration & 1;
                if (unitBit == ((int) offset & 1)) {
                    // When both low bits match, the upper bits (value >> 1) are added and
                    // re-encoded. In the else branch, a sum of 2 stays in range and becomes
                    // C(2000000).
                    long sum = (duration >> 1) + (offset >> 1);
                    if (b.e(duration)) {
                        duration = (-4611686018426999999L > sum || 4611686018426999999L < sum) ? g.d.b.c.a.B(sum / 1000000) : g.d.b.c.a.C(sum);
                    } else {
                        duration = (-4611686018426L > sum || 4611686018426L < sum) ? g.d.b.c.a.B(RangesKt.coerceIn(sum, -4611686018427387903L, 4611686018427387903L)) : g.d.b.c.a.C(sum * 1000000);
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
