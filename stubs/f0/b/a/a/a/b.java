// Façade: the module declaration of org.koin.android.ext.koin.KoinExtKt.androidContext (koin-android 2.2.3) for an
// Application context, under its shrunken name: single { androidContext } bind Application::class.
package f0.b.a.a.a;

import android.app.Application;
import android.content.Context;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class b implements Function1<f0.b.b.j.a, Unit> {
    public final Context androidContext;

    public b(Context androidContext) {
        this.androidContext = androidContext;
    }

    @Override
    public Unit invoke(f0.b.b.j.a receiver) {
        Module module = receiver.module;
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<Context>(module.getRootScope(),
                Reflection.getOrCreateKotlinClass(Context.class), null,
                new Function2<Scope, DefinitionParameters, Context>() {
                    @Override
                    public Context invoke(Scope scope, DefinitionParameters parameters) {
                        return androidContext;
                    }
                },
                Kind.Single, Collections.<KClass<?>>singletonList(Reflection.getOrCreateKotlinClass(Application.class)),
                module.makeOptions(false, false), new Properties()));
        return Unit.INSTANCE;
    }
}
