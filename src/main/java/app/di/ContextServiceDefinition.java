package app.di;

import android.content.Context;

import app.lifecycle.ActivityTracker;
import app.preferences.PreferencesHelper;
import app.data.billing.BillingRepositoryImpl;

import f0.b.b.n.a;

/**
 * Builds a new BillingRepositoryImpl on each call from three values fetched from receiver$0.
 */
public final class ContextServiceDefinition extends c0.s.c.i implements c0.s.b.p {
  public static final ContextServiceDefinition INSTANCE = new ContextServiceDefinition();

  public ContextServiceDefinition() {
    super(2);
  }

  @Override
  public Object f(Object receiverObject, Object parametersObject) {
    a receiver$0 = (a) receiverObject;
    f0.b.b.k.a it = (f0.b.b.k.a) parametersObject;
    c0.s.c.h.e(receiver$0, "$receiver");
    c0.s.c.h.e(it, "it");
    // Java evaluates arguments left to right, so Context is fetched before ActivityTracker and
    // PreferencesHelper.
    return new BillingRepositoryImpl((Context) receiver$0.a(c0.s.c.r.a(Context.class), null, null),
        (ActivityTracker) receiver$0.a(c0.s.c.r.a(ActivityTracker.class), null, null),
        (PreferencesHelper) receiver$0.a(c0.s.c.r.a(PreferencesHelper.class), null, null));
  }
}
