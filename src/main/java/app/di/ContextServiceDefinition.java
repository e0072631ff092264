/*
 * Koin definition body for the billing repository: invoke validates its two arguments, then
 * resolves the Android Context, ActivityTracker and PreferencesHelper from the scope it is given.
 * It passes them, in that order, to BillingRepositoryImpl's constructor.
 */
package app.di;

import android.content.Context;

import app.lifecycle.ActivityTracker;
import app.preferences.PreferencesHelper;
import app.data.billing.BillingRepositoryImpl;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds a new BillingRepositoryImpl on each call from three values fetched from scope.
 */
public final class ContextServiceDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
  public static final ContextServiceDefinition INSTANCE = new ContextServiceDefinition();

  public ContextServiceDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiverObject, Object parametersObject) {
    Scope scope = (Scope) receiverObject;
    DefinitionParameters parameters = (DefinitionParameters) parametersObject;
    Intrinsics.checkNotNullParameter(scope, "$receiver");
    Intrinsics.checkNotNullParameter(parameters, "it");
    // Each lookup uses the default unqualified binding and no parameters. A missing binding or a
    // cast mismatch throws before the repository is constructed.
    return new BillingRepositoryImpl((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
        (ActivityTracker) scope.get(Reflection.getOrCreateKotlinClass(ActivityTracker.class), null, null),
        (PreferencesHelper) scope.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null));
  }
}
