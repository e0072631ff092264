package com.brasadex.hearing.ui.hearing_test;

import androidx.appcompat.app.AppCompatActivity;

import c0.s.b.a;
import c0.s.c.i;

public final class ViewModelFactoryProvider extends i implements a {
	public final AppCompatActivity activity;

	@Override
	public Object b() {
		// Each call to b() builds a new object from the activity.
		return new f0.b.a.b.a(this.activity.getViewModelStore());
	}

	public ViewModelFactoryProvider(AppCompatActivity activity) {
		super(0);
		this.activity = activity;
	}
}
