/*
 * Acts as the initializer behind SettingsActivity's lazy view model. When invoked, it asks Koin
 * for an AudioSettingsViewModel tied to the owning activity and passes along the store supplier it
 * was given.
 */
package com.brasadex.hearing.ui.settings;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.AudioSettingsViewModel;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ext.android.ActivityExtKt;
import org.koin.core.qualifier.Qualifier;

public final class ViewModelResolver
extends Lambda
implements Function0 {
    public final AppCompatActivity owner;
    public final Function0 storeSupplier;

    public ViewModelResolver(AppCompatActivity owner, Qualifier qualifier, Function0 storeSupplier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.storeSupplier = storeSupplier;
    }

    @Override
    public Object invoke() {
        // Resolving through the store supplier keeps the instance in the activity's
        // ViewModelStore, which Android retains across configuration changes.
        return ActivityExtKt.getViewModel(this.owner, null, null, this.storeSupplier, Reflection.getOrCreateKotlinClass(AudioSettingsViewModel.class), null);
    }
}
