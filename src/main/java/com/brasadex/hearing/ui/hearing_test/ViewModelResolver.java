/*
 * Resolves the HearingTestViewModel through Koin's getViewModel, passing the activity and the
 * owner supplier from ViewModelFactoryProvider. HearingTestActivity wraps it in an unsynchronized
 * lazy, so the lookup runs on the first getTestViewModel call and its result is reused after that.
 */
package com.brasadex.hearing.ui.hearing_test;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.hearing.test.HearingTestViewModel;

import org.koin.androidx.viewmodel.ext.android.ActivityExtKt;
import org.koin.core.qualifier.Qualifier;

public final class ViewModelResolver extends Lambda implements Function0 {
	public final AppCompatActivity activity;
	public final Function0 factoryProvider;

	@Override
	public Object invoke() {
		return ActivityExtKt.getViewModel(this.activity, null, null, this.factoryProvider, Reflection.getOrCreateKotlinClass(HearingTestViewModel.class), null);
	}

	/**
	 * The qualifier and parameters arguments are not stored. invoke() always passes null in their
	 * places.
	 */
	public ViewModelResolver(AppCompatActivity activity, Qualifier qualifier, Function0 factoryProvider, Function0 parameters) {
		super(0);
		this.activity = activity;
		this.factoryProvider = factoryProvider;
	}
}
