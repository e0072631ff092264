/*
 * Supplies a Koin ViewModelOwner that wraps the activity's ViewModelStore. ViewModelResolver hands
 * it to Koin so the view model is kept in that store.
 */
package com.brasadex.hearing.ui.hearing_test;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
	public final AppCompatActivity activity;

	@Override
	public Object invoke() {
		// Each call to invoke() builds a new object from the activity.
		return new ViewModelOwner(this.activity.getViewModelStore(), null);
	}

	public ViewModelFactoryProvider(AppCompatActivity activity) {
		super(0);
		this.activity = activity;
	}
}
