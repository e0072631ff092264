// Façade: org.koin.core.scope.ScopeDefinition (koin-core 2.2.3) under its shrunken name; wraps the real one.
package f0.b.b.n;

import java.util.HashSet;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.scope.ScopeDefinition;

public final class b {
    public final ScopeDefinition scopeDefinition;
    /** definitions */
    public final HashSet<BeanDefinition<?>> c;

    public b(ScopeDefinition scopeDefinition) {
        this.scopeDefinition = scopeDefinition;
        this.c = scopeDefinition.getDefinitions();
    }
}
