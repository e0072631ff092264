/*
 * View model base that resolves its collaborators from the Koin root scope through three lazy
 * suppliers and runs coroutines on the main dispatcher tied to its own job. Construction registers
 * updateDownloadedCallback on the update helper's listener list and onCleared unregisters it, so
 * the helper can notify each live view model and lets it go once cleared.
 */
package app.base;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import app.hearing.callback.ActionCallback;
import app.hearing.callback.AppUpdateHelper;
import app.preferences.PreferencesHelper;
import app.ui.spinner.SingleLiveEvent;

/**
 * Base view model. It looks up the app update helper, context and preferences lazily, and turns the
 * update helper's download callback into updateDownloadedEvents.
 */
public abstract class BaseViewModel extends ViewModel implements KoinComponent, CoroutineScope {

    /**
     * SYNCHRONIZED means each supplier runs at most once, under a lock, on the first getValue;
     * later reads return that same instance.
     */
    private final Lazy appUpdateHelper = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new EventBusProvider(this, null, null));
    private final Lazy appContext = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextProvider(this, null, null));
    private final Lazy preferencesHelper = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ResourceProvider(this, null, null));
    public final SingleLiveEvent<String> messages = new SingleLiveEvent<>();
    public final SingleLiveEvent<Unit> updateDownloadedEvents = new SingleLiveEvent<>();
    /**
     * Sets a null value because Unit carries no data; the emission itself is the signal.
     */
    public final ActionCallback updateDownloadedCallback = new ActionCallback() {
        @Override
        public void invoke() {
            BaseViewModel.this.updateDownloadedEvents.setValue(null);
        }
    };

    public final Context getAppContext() {
        return (Context) appContext.getValue();
    }

    public final AppUpdateHelper getAppUpdateHelper() {
        return (AppUpdateHelper) appUpdateHelper.getValue();
    }

    public final PreferencesHelper getPreferencesHelper() {
        return (PreferencesHelper) preferencesHelper.getValue();
    }

    public BaseViewModel() {
        // Field initializers, job included, run before this body, so updateDownloadedCallback is
        // already set. Reading the update helper here forces its lookup at construction.
        getAppUpdateHelper().listeners.add(this.updateDownloadedCallback);
    }

    @Override
    public void onCleared() {
        // The job is cancelled before the callback is removed.
        job.cancel(null);
        // Must remove the same instance added in the constructor, otherwise the helper keeps
        // referencing this cleared view model.
        getAppUpdateHelper().listeners.remove(this.updateDownloadedCallback);
    }

    public final String getFormattedString(int resource, Object... args) {
        // args fill the format placeholders of the string resource, as Context.getString(int,
        // Object...) does.
        return this.getAppContext().getString(resource, args);
    }

    public final void showMessage(String message) {
        messages.setValue(message);
    }

    public final CompletableJob job = JobKt.Job(null);

    @Override
    public CoroutineContext getCoroutineContext() {
        // Adding the job to the context means cancelling it in onCleared also cancels the
        // coroutines launched in this scope.
        return MainDispatcherLoader.dispatcher.plus(job);
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
