// Façade: org.koin.core.module.Module (koin-core 2.2.3) under its shrunken name; wraps the real Module.
package f0.b.b.j;

import java.util.HashSet;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;

public final class a {
    public final Module module;
    /** rootScope */
    public final Qualifier c;
    /** definitions */
    public final HashSet<BeanDefinition<?>> f;

    public a(Module module) {
        this.module = module;
        this.c = module.getRootScope();
        this.f = module.getDefinitions();
    }

    /** makeOptions(override, createdAtStart) */
    public Options a(boolean override, boolean createdAtStart) {
        return module.makeOptions(override, createdAtStart);
    }
}
