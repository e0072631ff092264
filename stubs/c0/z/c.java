// Façade: kotlin.time.MonotonicTimeSource under its shrunken name, for the tree's copy of kotlin.time (c0/z): the
// AbstractLongTimeSource (c0.z.a) over System.nanoTime() in nanoseconds; b = the object's instance.
package c0.z;

import java.util.concurrent.TimeUnit;

public final class c extends a {
    public static final c b = new c();

    private c() {
        super(TimeUnit.NANOSECONDS);
    }
}
