/*
 * A zero-argument function used as the initializer of SetupActivity's lazy view model. When it is
 * invoked, it asks Koin for the SetupViewModel belonging to the owning activity.
 */
package com.brasadex.hearing.ui.setup;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.setup.SetupViewModel;

import org.koin.androidx.viewmodel.ext.android.ActivityExtKt;
import org.koin.core.qualifier.Qualifier;

public final class SetupViewModelProvider extends Lambda implements Function0 {
    public final Function0 factory;
    public final AppCompatActivity owner;

    public SetupViewModelProvider(AppCompatActivity appCompatActivity, Qualifier qualifier, Function0 storeFactory, Function0 parameters) {
        super(0);
        this.owner = appCompatActivity;
        this.factory = storeFactory;
    }

    @Override
    public Object invoke() {
        // The store comes from the factory function, so repeated calls for the same activity store
        // return the same instance.
        return ActivityExtKt.getViewModel(this.owner, null, null, this.factory, Reflection.getOrCreateKotlinClass(SetupViewModel.class), null);
    }
}
