/*
 * Acts as a Koin definition body: Koin calls invoke with the resolving Scope as receiver and the
 * DefinitionParameters, and the object returned is what Koin hands out for this definition.
 */
package app.di;

import android.app.ActivityManager;

import app.hearing.memory.ActivityManagerMemoryProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds a new ActivityManagerMemoryProvider on each call from one ActivityManager fetched from
 * scope.
 */
public final class ActivityManagerDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
  public static final ActivityManagerDefinition INSTANCE = new ActivityManagerDefinition();

  public ActivityManagerDefinition() {
    // Arity 2 matches the two arguments invoke takes: the scope receiver and the parameters.
    super(2);
  }

  @Override
  public Object invoke(Object receiverObject, Object parametersObject) {
    Scope scope = (Scope) receiverObject;
    DefinitionParameters parameters = (DefinitionParameters) parametersObject;
    // A null receiver or null parameters fail here, before any lookup; the quoted names appear in
    // the error message.
    Intrinsics.checkNotNullParameter(scope, "$receiver");
    Intrinsics.checkNotNullParameter(parameters, "it");
    // Null qualifier and null parameters select the default unqualified ActivityManager binding in
    // this scope.
    return new ActivityManagerMemoryProvider((ActivityManager) scope.get(Reflection.getOrCreateKotlinClass(ActivityManager.class), null, null));
  }
}
