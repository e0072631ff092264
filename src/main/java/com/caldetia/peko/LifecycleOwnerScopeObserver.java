/*
 * Binds onDestroy to the lifecycle owner's ON_DESTROY event through the annotation.
 */
package com.caldetia.peko;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class LifecycleOwnerScopeObserver implements LifecycleObserver {

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public final void onDestroy() {
		throw null;
	}
}
