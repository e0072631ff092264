/*
 * Koin definition body for analytics storage: invoke null-checks its arguments, then resolves
 * PreferencesHelper, BackendRepository and ActivityTracker from the given scope. It passes them to
 * AnalyticsRepositoryImpl in that order.
 */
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
 * Builds a new AnalyticsRepositoryImpl on each call from three values fetched from scope.
 */
public final class RepositoryDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
  public static final RepositoryDefinition INSTANCE = new RepositoryDefinition();

  public RepositoryDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiverObject, Object parametersObject) {
    Scope scope = (Scope) receiverObject;
    DefinitionParameters parameters = (DefinitionParameters) parametersObject;
    Intrinsics.checkNotNullParameter(scope, "$receiver");
    Intrinsics.checkNotNullParameter(parameters, "it");
    // No qualifier is used, so each type must have a default binding reachable from this scope;
    // otherwise Koin throws and no repository is created.
    return new AnalyticsRepositoryImpl((PreferencesHelper) scope.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null),
        (BackendRepository) scope.get(Reflection.getOrCreateKotlinClass(BackendRepository.class), null, null),
        (ActivityTracker) scope.get(Reflection.getOrCreateKotlinClass(ActivityTracker.class), null, null));
  }
}
