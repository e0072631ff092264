package app.base;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import c0.n;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import x.a.a.l;
import x.a.n0;
import x.a.u;

import app.hearing.callback.ActionCallback;
import app.hearing.callback.AppUpdateHelper;
import app.preferences.PreferencesHelper;
import app.ui.spinner.SingleLiveEvent;

/**
 * Base view model. It looks up the event bus, context and preferences lazily, and turns the update
 * helper's dismiss callback into dismissEvents.
 */
public abstract class BaseViewModel extends ViewModel implements f0.b.b.d.a, CoroutineScope {

    /**
     * SYNCHRONIZED makes each lookup run once, even if first touched from several threads.
     */
    private final Lazy eventBus = g.d.b.c.a.q0(LazyThreadSafetyMode.SYNCHRONIZED, new EventBusProvider(this, null, null));
    private final Lazy appContext = g.d.b.c.a.q0(LazyThreadSafetyMode.SYNCHRONIZED, new ContextProvider(this, null, null));
    private final Lazy resourceProvider = g.d.b.c.a.q0(LazyThreadSafetyMode.SYNCHRONIZED, new ResourceProvider(this, null, null));
    public final SingleLiveEvent<String> messages = new SingleLiveEvent<>();
    public final SingleLiveEvent<n> dismissEvents = new SingleLiveEvent<>();
    /**
     * Only the arrival of the event counts. The value posted is always null.
     */
    public final ActionCallback dismissCallback = new ActionCallback() {
        @Override
        public void invoke() {
            BaseViewModel.this.dismissEvents.setValue(null);
        }
    };

    public final Context getAppContext() {
        return (Context) appContext.getValue();
    }

    public final AppUpdateHelper getEventBus() {
        return (AppUpdateHelper) eventBus.getValue();
    }

    public final PreferencesHelper getResourceProvider() {
        return (PreferencesHelper) resourceProvider.getValue();
    }

    public BaseViewModel() {
        // Field initializers, scope included, run before this body, so dismissCallback is already
        // set. Reading the event bus here forces its lookup at construction.
        final AppUpdateHelper eventBus = getEventBus();
        final ActionCallback dismissCallback = this.dismissCallback;
        eventBus.listeners.add(dismissCallback);
    }

    @Override
    public void onCleared() {
        // The scope is handled before the callback is removed.
        g.d.b.c.a.k(scope, null, 1, null);
        final AppUpdateHelper eventBus = getEventBus();
        final ActionCallback dismissCallback = this.dismissCallback;
        // Removing the callback stops the helper from calling into a cleared view model.
        eventBus.listeners.remove(dismissCallback);
    }

    public final String getFormattedString(int resource, Object... args) {
        // args fill the resource's format placeholders.
        final String string = this.getAppContext().getString(resource, args);
        return string;
    }

    public final void showMessage(String message) {
        messages.setValue(message);
    }

    public final u scope = g.d.b.c.a.a(null, 1);

    @Override
    public CoroutineContext getCoroutineContext() {
        x.a.c0 dispatcher = n0.a;
        return l.b.plus(scope);
    }

    @Override
    public f0.b.b.a r() {
        return g.d.b.c.a.V(this);
    }
}
