// Façade: the module-loading lambda of org.koin.core.KoinApplication.modules(List) (koin-core 2.2.3) under its
// shrunken name; measured by measureDuration, it loads the modules into the real Koin.
package f0.b.b;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class c implements Function0<Unit> {
    public final b koinApplication;
    public final List<f0.b.b.j.a> modules;

    public c(b koinApplication, List<f0.b.b.j.a> modules) {
        this.koinApplication = koinApplication;
        this.modules = modules;
    }

    @Override
    public Unit invoke() {
        a.b(koinApplication.a_4, modules, false, 0);
        return Unit.INSTANCE;
    }
}
