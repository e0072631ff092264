// Façade: org.koin.core.definition.BeanDefinition (koin-core 2.2.3) under its shrunken name; builds the real
// BeanDefinition, whose definition hands the project's builder the shrunken Scope and DefinitionParameters.
package f0.b.b.f;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class a {
    public final BeanDefinition<Object> beanDefinition;

    /** BeanDefinition(scopeQualifier, primaryType, qualifier, definition, kind, secondaryTypes, options, properties); mask bit 128 = properties left at its default. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public a(Qualifier scopeQualifier, KClass primaryType, f0.b.b.l.a qualifier, final Function2 definition, b kind,
             List secondaryTypes, Options options, Properties properties, int mask) {
        this.beanDefinition = new BeanDefinition<Object>(scopeQualifier, primaryType,
                qualifier instanceof f0.b.b.l.b ? ((f0.b.b.l.b) qualifier).qualifier : qualifier,
                new Function2<Scope, DefinitionParameters, Object>() {
                    @Override
                    public Object invoke(Scope scope, DefinitionParameters parameters) {
                        return definition.invoke(new f0.b.b.n.a(scope), new f0.b.b.k.a(parameters.getValues()));
                    }
                },
                kind.kind, secondaryTypes, options, (mask & 128) != 0 ? new Properties() : properties);
    }
}
