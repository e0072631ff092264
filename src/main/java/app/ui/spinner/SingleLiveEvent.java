/*
 * Delivers each value from setValue at most once. setValue raises the pending flag, and every
 * observer is wrapped so it forwards a change only if it can switch that flag from true to false.
 */
package app.ui.spinner;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

public final class SingleLiveEvent<T>
        extends MutableLiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        // Registering while an observer is active only logs a warning; the new observer is still
        // added.
        if (this.hasActiveObservers()) {
            Object[] args = new Object[0];
            i0.a.a.Tree[] trees = i0.a.a.forestAsArray;
            for (i0.a.a.Tree tree : trees) {
                tree.w("Multiple observers registered but only one will be notified of changes.", args);
            }
        }

        super.observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(T t) {
                // The first wrapper to run consumes the flag, so other observers and later replays
                // see false and are skipped.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }

            }
        });
    }

    @Override
    public void setValue(T value) {
        this.pending.set(true);
        super.setValue(value);
    }

}
