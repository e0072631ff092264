package com.brasadex.hearing.ui.hearing_test;

import androidx.appcompat.app.AppCompatActivity;

import c0.s.b.a;
import c0.s.c.i;
import c0.s.c.r;

import app.hearing.test.HearingTestViewModel;

public final class ViewModelResolver extends i implements a {
	public final AppCompatActivity activity;
	public final a factoryProvider;

	@Override
	public Object b() {
		return g.d.b.c.a.b0(this.activity, null, this.factoryProvider, r.a(HearingTestViewModel.class), null);
	}

	/**
	 * The qualifier and parameters arguments are not stored. b() always passes null in their
	 * places.
	 */
	public ViewModelResolver(AppCompatActivity activity, f0.b.b.l.a qualifier, a factoryProvider, a parameters) {
		super(0);
		this.activity = activity;
		this.factoryProvider = factoryProvider;
	}
}
