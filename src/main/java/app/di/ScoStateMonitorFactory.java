package app.di;

import android.content.Context;
import android.media.AudioManager;

import app.hearing.audio.sco.ScoStateMonitor;

import f0.b.b.n.a;

/**
 * Builds ScoStateMonitor from the Context and AudioManager entries. The parameters argument is ignored.
 */
public final class ScoStateMonitorFactory extends c0.s.c.i implements c0.s.b.p {

    public static final ScoStateMonitorFactory INSTANCE = new ScoStateMonitorFactory();

    public ScoStateMonitorFactory() {
        super(2);
    }

    @Override
    public ScoStateMonitor f(Object receiver, Object parameters) {
        a scope = (a) receiver;
        return new ScoStateMonitor((Context) scope.a(c0.s.c.r.a(Context.class), null, null), (AudioManager) scope.a(c0.s.c.r.a(AudioManager.class), null, null));
    }
}
