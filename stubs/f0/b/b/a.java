// Façade: org.koin.core.Koin (koin-core 2.2.3) under its shrunken name; wraps the real Koin.
package f0.b.b;

import java.util.ArrayList;
import java.util.List;

import org.koin.core.Koin;
import org.koin.core.module.Module;

public final class a {
    public final Koin koin;
    /** scopeRegistry */
    public final f0.b.b.m.c a;
    /** logger */
    public final f0.b.b.i.c b_3;

    public a(Koin koin) {
        this.koin = koin;
        this.a = new f0.b.b.m.c(koin.getScopeRegistry());
        this.b_3 = new f0.b.b.i.c(koin.getLogger());
    }

    /** loadModules$default(modules, createEagerInstances); mask bit 2 = createEagerInstances left at its default, false. */
    public static void b(a koin, List<f0.b.b.j.a> modules, boolean createEagerInstances, int mask) {
        List<Module> realModules = new ArrayList<>(modules.size());
        for (f0.b.b.j.a module : modules) {
            realModules.add(module.module);
        }
        koin.koin.loadModules(realModules, (mask & 2) == 0 && createEagerInstances);
    }
}
