// Façade: org.koin.core.scope.Scope (koin-core 2.2.3) under its shrunken name; wraps the real Scope.
package f0.b.b.n;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class a {
    public final Scope scope;

    public a(Scope scope) {
        this.scope = scope;
    }

    /** get(clazz, qualifier, parameters) */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object a(KClass clazz, f0.b.b.l.a qualifier, Function0<? extends DefinitionParameters> parameters) {
        return scope.get(clazz, qualifier instanceof f0.b.b.l.b ? ((f0.b.b.l.b) qualifier).qualifier : qualifier, parameters);
    }
}
