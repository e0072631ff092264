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
 * receiver$0.
 */
public final class ActivityManagerDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
  public static final ActivityManagerDefinition INSTANCE = new ActivityManagerDefinition();

  public ActivityManagerDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiverObject, Object parametersObject) {
    Scope receiver$0 = (Scope) receiverObject;
    DefinitionParameters it = (DefinitionParameters) parametersObject;
    Intrinsics.checkNotNullParameter(receiver$0, "$receiver");
    Intrinsics.checkNotNullParameter(it, "it");
    return new ActivityManagerMemoryProvider((ActivityManager) receiver$0.get(Reflection.getOrCreateKotlinClass(ActivityManager.class), null, null));
  }
}
