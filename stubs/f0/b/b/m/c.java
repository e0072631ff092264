// Façade: org.koin.core.registry.ScopeRegistry (koin-core 2.2.3) under its shrunken name; wraps the real one.
package f0.b.b.m;

import java.util.AbstractMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.ScopeDefinition;

public final class c {
    public final ScopeRegistry scopeRegistry;
    /** _scopeDefinitions: a live view of the real map, its values shrunken */
    public final Map<String, f0.b.b.n.b> b = new AbstractMap<String, f0.b.b.n.b>() {
        @Override
        public Set<Entry<String, f0.b.b.n.b>> entrySet() {
            Set<Entry<String, f0.b.b.n.b>> entries = new LinkedHashSet<>();
            for (Entry<String, ScopeDefinition> entry : scopeRegistry.getScopeDefinitions().entrySet()) {
                entries.add(new SimpleImmutableEntry<>(entry.getKey(), new f0.b.b.n.b(entry.getValue())));
            }
            return entries;
        }
    };

    public c(ScopeRegistry scopeRegistry) {
        this.scopeRegistry = scopeRegistry;
    }

    /** getRootScope() */
    public f0.b.b.n.a a() {
        return new f0.b.b.n.a(scopeRegistry.getRootScope());
    }
}
