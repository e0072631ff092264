/*
 * Supplies this activity's ViewModelStore, wrapped in a Koin ViewModelOwner, so that the premium
 * screen's view model lives in the activity's own store.
 */
package com.brasadex.hearing.ui.hearing_test.premium;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelStore;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class StoreFactory extends Lambda implements Function0 {
    public final AppCompatActivity owner;

    public StoreFactory(AppCompatActivity activity) {
        super(0);
        this.owner = activity;
    }

    @Override
    public Object invoke() {
        ComponentActivity activity = this.owner;
        ViewModelStore viewModelStore = activity.getViewModelStore();
        // Each invoke builds a new wrapper, but every wrapper points at the same activity store.
        return new ViewModelOwner(viewModelStore, null);
    }
}
