// Façade: the host class into which the shrinker merged static functions of several libraries, under its shrunken
// name; what is left are those with no public name that the tree still calls: Koin's module builder and timing,
// kotlin.time's private duration constructors, and Play app-update's shared component and requirement check.
package g.d.b.c;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.koin.core.module.Module;

public final class a {
    /** Play app-update: the shared component that AppUpdateManagerFactory.create builds once (guarded by this class). */
    public static g.d.b.d.a.a.w a_4;

    /** Koin: module(createdAtStart, override, moduleDeclaration), its body; mask bits 1/2 leave the flags at their default, false. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static f0.b.b.j.a x0(boolean createdAtStart, boolean override, Function1 moduleDeclaration, int mask) {
        f0.b.b.j.a module = new f0.b.b.j.a(new Module((mask & 1) == 0 && createdAtStart, (mask & 2) == 0 && override));
        moduleDeclaration.invoke(module);
        return module;
    }

    /**
     * Koin: measureDuration(code), in ms. Koin 2.2.3's own was built against the old kotlin.time (TimeMark a class)
     * and fails on this stdlib (IncompatibleClassChangeError), so its body runs here on the tree's copy of
     * kotlin.time (c0.z): TimeSource.Monotonic.markNow(), code(), elapsedNow().toDouble(MILLISECONDS).
     */
    @SuppressWarnings("rawtypes")
    public static double v0(Function0 code) {
        c0.z.d mark = c0.z.e.b.a();
        code.invoke();
        long elapsed = mark.a();
        if (c0.z.b.f(elapsed)) {
            return elapsed > 0 ? Double.POSITIVE_INFINITY : Double.NEGATIVE_INFINITY;
        }
        return c0.z.b.e(elapsed) ? (elapsed >> 1) / 1000000.0 : (double) (elapsed >> 1);
    }


    /** Kotlin (kotlin.time, private in the stdlib): durationOfMillis, the raw Duration value of normal millis. */
    public static long B(long normalMillis) {
        return (normalMillis << 1) + 1;
    }

    /** Kotlin (kotlin.time, private in the stdlib): durationOfNanos, the raw Duration value of normal nanos. */
    public static long C(long normalNanos) {
        return normalNanos << 1;
    }

    /** Play app-update: the component builder's requirement check inside AppUpdateManagerFactory.create. */
    public static <T> void d0(T requirement, Class<T> clazz) {
        if (requirement == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }
}
