// Façade: org.koin.androidx.viewmodel.ViewModelOwner (koin-androidx-viewmodel 2.2.3) under its shrunken name, in
// its one-argument form (no SavedStateRegistryOwner); wraps the real one.
package f0.b.a.b;

import androidx.lifecycle.ViewModelStore;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class a {
    public final ViewModelOwner viewModelOwner;

    public a(ViewModelStore store) {
        this.viewModelOwner = new ViewModelOwner(store, null);
    }
}
