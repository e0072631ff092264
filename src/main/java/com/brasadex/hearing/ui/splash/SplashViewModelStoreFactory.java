/*
 * A zero-argument function that gives Koin the ViewModelStore of the given activity. Anything kept
 * there survives configuration changes and is cleared when the activity finishes.
 */
package com.brasadex.hearing.ui.splash;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class SplashViewModelStoreFactory extends Lambda implements Function0 {
    public final AppCompatActivity storeOwner;

    public SplashViewModelStoreFactory(AppCompatActivity appCompatActivity) {
        super(0);
        this.storeOwner = appCompatActivity;
    }

    @Override
    public Object invoke() {
        ComponentActivity activity = this.storeOwner;
        ViewModelStore viewModelStore = activity.getViewModelStore();
        // The activity's store is wrapped in the ViewModelOwner type that Koin's view model lookup
        // takes.
        return new ViewModelOwner(viewModelStore, null);
    }
}
