// Façade: org.koin.core.context.GlobalContext (koin-core 2.2.3) under its shrunken name.
package f0.b.b.e;

import org.koin.core.context.GlobalContext;

public final class a {
    /** INSTANCE */
    public static final a a = new a();

    /** register(koinApplication) */
    public void a(f0.b.b.b koinApplication) {
        GlobalContext.INSTANCE.register(koinApplication.koinApplication);
    }
}
