package com.brasadex.hearing.ui.splash;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.ui.splash.SplashViewModel;

public final class SplashViewModelProvider extends Lambda implements Function0 {
    public final Function0 factory;
    public final AppCompatActivity owner;

    /**
     * The qualifier and parameters are ignored, and invoke always passes null for both of them.
     */
    public SplashViewModelProvider(AppCompatActivity appCompatActivity, f0.b.b.l.a qualifier, Function0 storeFactory, Function0 parameters) {
        super(0);
        this.owner = appCompatActivity;
        this.factory = storeFactory;
    }

    @Override
    public Object invoke() {
        // This runs through the activity's Lazy, so it runs once, on the first viewModel.getValue
        // call.
        return g.d.b.c.a.b0(this.owner, null, this.factory, Reflection.getOrCreateKotlinClass(SplashViewModel.class), null);
    }
}
