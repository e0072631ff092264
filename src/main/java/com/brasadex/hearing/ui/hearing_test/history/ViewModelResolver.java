package com.brasadex.hearing.ui.hearing_test.history;

import androidx.appcompat.app.AppCompatActivity;

import app.hearing.test.history.HearingTestHistoryViewModel;

import c0.s.b.a;
import c0.s.c.i;
import c0.s.c.r;

/**
 * Resolves HearingTestHistoryViewModel for the owner through storeFactory. The second and fourth
 * constructor arguments are never stored.
 */
public final class ViewModelResolver extends i implements a {
    public final AppCompatActivity owner;
    public final a storeFactory;

    public ViewModelResolver(AppCompatActivity activity, f0.b.b.l.a unusedOption, a storeFactory, a unusedFactory) {
        super(0);
        this.owner = activity;
        this.storeFactory = storeFactory;
    }

    @Override
    public Object b() {
        return g.d.b.c.a.b0(this.owner, null, this.storeFactory, r.a(HearingTestHistoryViewModel.class), null);
    }
}
