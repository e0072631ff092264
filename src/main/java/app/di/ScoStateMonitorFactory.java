/*
 * Resolves the Context and AudioManager from the receiving Koin scope and passes them to
 * ScoStateMonitor, whose constructor registers a broadcast receiver on that Context.
 */
package app.di;

import android.content.Context;
import android.media.AudioManager;

import app.hearing.audio.sco.ScoStateMonitor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds ScoStateMonitor from the Context and AudioManager entries. The parameters argument is ignored.
 */
public final class ScoStateMonitorFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final ScoStateMonitorFactory INSTANCE = new ScoStateMonitorFactory();

    public ScoStateMonitorFactory() {
        super(2);
    }

    @Override
    public ScoStateMonitor invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // Every invoke builds a new monitor and so registers another receiver on the Context. Each
        // monitor keeps its own listeners and link state.
        return new ScoStateMonitor((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (AudioManager) scope.get(Reflection.getOrCreateKotlinClass(AudioManager.class), null, null));
    }
}
