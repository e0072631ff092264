/*
 * Koin definition body for the backend repository: invoke receives the resolving Scope and the
 * DefinitionParameters and fails if either is null. It then constructs BackendRepositoryImpl from
 * six scope lookups: Context, RetrofitApiClient, PreferencesHelper, PermissionsHelper, LicenseGate
 * and MoshiHelper. Each call builds a new repository.
 */
package app.di;

import android.content.Context;

import app.consent.PermissionsHelper;
import app.data.json.adapter.MoshiHelper;
import app.preferences.PreferencesHelper;
import app.network.api.RetrofitApiClient;
import app.repository.backend.BackendRepositoryImpl;
import app.data.billing.LicenseGate;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ProcessorDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
  public static final ProcessorDefinition INSTANCE = new ProcessorDefinition();

  public ProcessorDefinition() {
    // Arity 2 matches invoke's receiver and parameters arguments.
    super(2);
  }

  @Override
  public Object invoke(Object receiverObject, Object parametersObject) {
    Scope scope = (Scope) receiverObject;
    DefinitionParameters parameters = (DefinitionParameters) parametersObject;
    Intrinsics.checkNotNullParameter(scope, "$receiver");
    // The parameters are checked but never read again, so values passed as injection parameters do
    // not reach the repository.
    Intrinsics.checkNotNullParameter(parameters, "it");
    // All six arguments come from scope; the ConnectionBuddy instance is left at its default.
    return new BackendRepositoryImpl((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
        (RetrofitApiClient) scope.get(Reflection.getOrCreateKotlinClass(RetrofitApiClient.class), null, null),
        (PreferencesHelper) scope.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null),
        (PermissionsHelper) scope.get(Reflection.getOrCreateKotlinClass(PermissionsHelper.class), null, null),
        (LicenseGate) scope.get(Reflection.getOrCreateKotlinClass(LicenseGate.class), null, null),
        (MoshiHelper) scope.get(Reflection.getOrCreateKotlinClass(MoshiHelper.class), null, null));
  }
}
