package app.base;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import app.hearing.callback.ActionCallback;
import app.hearing.callback.AppUpdateHelper;
import app.preferences.PreferencesHelper;
import app.ui.spinner.SingleLiveEvent;

/**
 * Base view model. It looks up the event bus, context and preferences lazily, and turns the update
 * helper's dismiss callback into dismissEvents.
 */
public abstract class BaseViewModel extends ViewModel implements KoinComponent, CoroutineScope {

    /**
     * SYNCHRONIZED makes each lookup run once, even if first touched from several threads.
     */
    private final Lazy eventBus = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new EventBusProvider(this, null, null));
    private final Lazy appContext = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextProvider(this, null, null));
    private final Lazy resourceProvider = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ResourceProvider(this, null, null));
    public final SingleLiveEvent<String> messages = new SingleLiveEvent<>();
    public final SingleLiveEvent<Unit> dismissEvents = new SingleLiveEvent<>();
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
        scope.cancel(null);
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

    public final CompletableJob scope = JobKt.Job(null);

    @Override
    public CoroutineContext getCoroutineContext() {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        return MainDispatcherLoader.dispatcher.plus(scope);
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
