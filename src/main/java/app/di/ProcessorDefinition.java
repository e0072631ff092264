package app.di;

import android.content.Context;

import app.consent.PermissionsHelper;
import app.data.json.adapter.MoshiHelper;
import app.preferences.PreferencesHelper;
import app.network.api.RetrofitApiClient;
import app.repository.backend.BackendRepositoryImpl;
import app.data.billing.LicenseGate;

import f0.b.b.n.a;

/**
 * Builds a new BackendRepositoryImpl on each call. No state is kept beyond INSTANCE.
 */
public final class ProcessorDefinition extends c0.s.c.i implements c0.s.b.p {
  public static final ProcessorDefinition INSTANCE = new ProcessorDefinition();

  public ProcessorDefinition() {
    super(2);
  }

  @Override
  public Object f(Object receiverObject, Object parametersObject) {
    a receiver$0 = (a) receiverObject;
    f0.b.b.k.a it = (f0.b.b.k.a) parametersObject;
    c0.s.c.h.e(receiver$0, "$receiver");
    c0.s.c.h.e(it, "it");
    // All six arguments come from receiver$0; the ConnectionBuddy instance is left at its default.
    return new BackendRepositoryImpl((Context) receiver$0.a(c0.s.c.r.a(Context.class), null, null),
        (RetrofitApiClient) receiver$0.a(c0.s.c.r.a(RetrofitApiClient.class), null, null),
        (PreferencesHelper) receiver$0.a(c0.s.c.r.a(PreferencesHelper.class), null, null),
        (PermissionsHelper) receiver$0.a(c0.s.c.r.a(PermissionsHelper.class), null, null),
        (LicenseGate) receiver$0.a(c0.s.c.r.a(LicenseGate.class), null, null),
        (MoshiHelper) receiver$0.a(c0.s.c.r.a(MoshiHelper.class), null, null));
  }
}
