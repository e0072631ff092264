// Façade: org.koin.core.KoinApplication (koin-core 2.2.3) under its shrunken name; wraps the real one.
package f0.b.b;

import org.koin.core.KoinApplication;

public final class b {
    public final KoinApplication koinApplication;
    /** koin */
    public final a a_4;

    public b(KoinApplication koinApplication) {
        this.koinApplication = koinApplication;
        this.a_4 = new a(koinApplication.getKoin());
    }

    /** KoinApplication.init() */
    public static b b() {
        return new b(KoinApplication.init());
    }

    /** createEagerInstances() */
    public b a() {
        koinApplication.createEagerInstances();
        return this;
    }
}
