/*
 * Resolves AudioSettingsViewModel through Koin when GetPremiumActivity's lazy field is first read,
 * tying it to the store that storeFactory supplies.
 */
package com.brasadex.hearing.ui.hearing_test.premium;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.audio.AudioSettingsViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ActivityExtKt;
import org.koin.core.qualifier.Qualifier;

public final class ViewModelResolver extends Lambda implements Function0 {
    public final AppCompatActivity owner;
    public final Function0 storeFactory;

    /**
     * The qualifier and the second factory argument are not stored. Only the activity and the
     * store factory are kept.
     */
    public ViewModelResolver(AppCompatActivity activity, Qualifier unusedOption, Function0 storeFactory, Function0 unusedFactory) {
        super(0);
        this.owner = activity;
        this.storeFactory = storeFactory;
    }

    @Override
    public Object invoke() {
        // No qualifier is given, so Koin uses its default definition for AudioSettingsViewModel.
        return ActivityExtKt.getViewModel(this.owner, null, null, this.storeFactory, Reflection.getOrCreateKotlinClass(AudioSettingsViewModel.class), null);
    }
}
