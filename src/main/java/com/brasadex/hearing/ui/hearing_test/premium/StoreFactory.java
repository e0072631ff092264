package com.brasadex.hearing.ui.hearing_test.premium;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelStore;

import androidx.activity.ComponentActivity;

import c0.s.b.a;
import c0.s.c.i;

/**
 * Supplies the owner's view model store, so the resolved view model is scoped to that activity.
 */
public final class StoreFactory extends i implements a {
    public final AppCompatActivity owner;

    public StoreFactory(AppCompatActivity activity) {
        super(0);
        this.owner = activity;
    }

    @Override
    public Object b() {
        ComponentActivity activity = this.owner;
        ViewModelStore viewModelStore = activity.getViewModelStore();
        return new f0.b.a.b.a(viewModelStore);
    }
}
