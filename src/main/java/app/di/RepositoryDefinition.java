package app.di;

import app.lifecycle.ActivityTracker;
import app.preferences.PreferencesHelper;
import app.analytics.AnalyticsRepositoryImpl;
import app.repository.backend.BackendRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds a new AnalyticsRepositoryImpl on each call from three values fetched from receiver$0.
 */
public final class RepositoryDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
  public static final RepositoryDefinition INSTANCE = new RepositoryDefinition();

  public RepositoryDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiverObject, Object parametersObject) {
    Scope receiver$0 = (Scope) receiverObject;
    DefinitionParameters it = (DefinitionParameters) parametersObject;
    Intrinsics.checkNotNullParameter(receiver$0, "$receiver");
    Intrinsics.checkNotNullParameter(it, "it");
    // PreferencesHelper is fetched first. If a lookup throws, the later ones never run and nothing
    // is built.
    return new AnalyticsRepositoryImpl((PreferencesHelper) receiver$0.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null),
        (BackendRepository) receiver$0.get(Reflection.getOrCreateKotlinClass(BackendRepository.class), null, null),
        (ActivityTracker) receiver$0.get(Reflection.getOrCreateKotlinClass(ActivityTracker.class), null, null));
  }
}
