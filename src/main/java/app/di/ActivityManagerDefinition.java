package app.di;

import android.app.ActivityManager;

import app.hearing.memory.ActivityManagerMemoryProvider;

import f0.b.b.n.a;

/**
 * Builds a new ActivityManagerMemoryProvider on each call from one ActivityManager fetched from
 * receiver$0.
 */
public final class ActivityManagerDefinition extends c0.s.c.i implements c0.s.b.p {
  public static final ActivityManagerDefinition INSTANCE = new ActivityManagerDefinition();

  public ActivityManagerDefinition() {
    super(2);
  }

  @Override
  public Object f(Object receiverObject, Object parametersObject) {
    a receiver$0 = (a) receiverObject;
    f0.b.b.k.a it = (f0.b.b.k.a) parametersObject;
    c0.s.c.h.e(receiver$0, "$receiver");
    c0.s.c.h.e(it, "it");
    return new ActivityManagerMemoryProvider((ActivityManager) receiver$0.a(c0.s.c.r.a(ActivityManager.class), null, null));
  }
}
