/*
 * Shared instance b starts time marks through c.b.markNow(), and toString names System.nanoTime()
 * as the source.
 */
package c0.z;

import java.util.Objects;

public final class e {
    public static final e b = new e();
    public final c a = c.b;

    public d a() {
        return this.a.markNow();
    }

    @Override
    public String toString() {
        c source = c.b;
        Objects.requireNonNull(source);
        return "TimeSource(System.nanoTime())";
    }
}
