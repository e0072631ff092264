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

/**
 * Builds a new BackendRepositoryImpl on each call. No state is kept beyond INSTANCE.
 */
public final class ProcessorDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
  public static final ProcessorDefinition INSTANCE = new ProcessorDefinition();

  public ProcessorDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiverObject, Object parametersObject) {
    Scope receiver$0 = (Scope) receiverObject;
    DefinitionParameters it = (DefinitionParameters) parametersObject;
    Intrinsics.checkNotNullParameter(receiver$0, "$receiver");
    Intrinsics.checkNotNullParameter(it, "it");
    // All six arguments come from receiver$0; the ConnectionBuddy instance is left at its default.
    return new BackendRepositoryImpl((Context) receiver$0.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
        (RetrofitApiClient) receiver$0.get(Reflection.getOrCreateKotlinClass(RetrofitApiClient.class), null, null),
        (PreferencesHelper) receiver$0.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null),
        (PermissionsHelper) receiver$0.get(Reflection.getOrCreateKotlinClass(PermissionsHelper.class), null, null),
        (LicenseGate) receiver$0.get(Reflection.getOrCreateKotlinClass(LicenseGate.class), null, null),
        (MoshiHelper) receiver$0.get(Reflection.getOrCreateKotlinClass(MoshiHelper.class), null, null));
  }
}
