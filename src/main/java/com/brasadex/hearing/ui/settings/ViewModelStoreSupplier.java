/*
 * Each time it is invoked, it hands Koin the owning activity's ViewModelStore wrapped in a
 * ViewModelOwner. ViewModelResolver calls it while resolving the settings view model.
 */
package com.brasadex.hearing.ui.settings;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ViewModelStoreSupplier
extends Lambda
implements Function0 {
    public final AppCompatActivity owner;

    public ViewModelStoreSupplier(AppCompatActivity owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        ComponentActivity activity = this.owner;
        // The store is read at invoke time because ComponentActivity rejects getViewModelStore
        // before the activity is attached.
        ViewModelStore viewModelStore = activity.getViewModelStore();
        return new ViewModelOwner(viewModelStore, null);
    }
}
