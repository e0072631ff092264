package com.brasadex.hearing.ui.settings;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.AudioSettingsViewModel;

import c0.s.c.r;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelResolver
extends Lambda
implements Function0 {
    public final AppCompatActivity owner;
    public final Function0 storeSupplier;

    /**
     * Only the owner and store supplier are kept. SettingsActivity passes null for the qualifier
     * and parameters.
     */
    public ViewModelResolver(AppCompatActivity owner, f0.b.b.l.a qualifier, Function0 storeSupplier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.storeSupplier = storeSupplier;
    }

    @Override
    public Object invoke() {
        return g.d.b.c.a.b0(this.owner, null, this.storeSupplier, r.a(AudioSettingsViewModel.class), null);
    }
}
