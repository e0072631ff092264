/*
 * Holds the user's consent behind a Kotlin observable delegate, seeded at construction from the
 * value PreferencesHelper has stored. Each setConsent runs afterChange, which updates Crashlytics
 * collection, writes the new value as JSON under the consent key, and then calls the listeners in
 * list order. Loading the initial value notifies no listener.
 */
package app.consent;

import android.content.SharedPreferences;

import app.hearing.model.consent.ConsentModel;
import app.preferences.PreferencesHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class ConsentManager {

	/**
	 * Both accessors pass element 0, because the delegate's getValue and setValue require a
	 * KProperty argument.
	 */
	public static final KProperty<?>[] delegatedProperties = {
		Reflection.mutableProperty1(new MutablePropertyReference1Impl(ConsentManager.class, "consent", "getConsent()Lcom/brasadex/hearing/data/model/local/consent/ConsentModel;", 0))
	};

	/**
	 * Only listeners present in the list when setConsent runs are notified.
	 */
	public List<ConsentListener> listeners;

	public final ReadWriteProperty<Object, ConsentModel> consentDelegate;

	public ConsentManager(PreferencesHelper preferencesHelper) throws IOException {
		listeners = new ArrayList<>();
		ConsentModel initialConsent = preferencesHelper.getConsent();
		// Every change toggles Crashlytics collection, is persisted and reaches the listeners
		consentDelegate = new ObservableProperty<ConsentModel>(initialConsent) {
			@Override
			public void afterChange(KProperty<?> property, ConsentModel oldConsent, ConsentModel newConsent) {
				// Collection is switched off only when a consent that was enabled becomes disabled
				// or null, so false to false or null to null leaves it unchanged.
				if (newConsent != null && newConsent.crashlyticsEnabled) {
					FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
				} else if (oldConsent != null && oldConsent.crashlyticsEnabled && (newConsent == null || !newConsent.crashlyticsEnabled)) {
					FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
				}

				SharedPreferences.Editor editor = preferencesHelper.preferences.edit();
				editor.putString("KEY_CONSENT_MODEL", preferencesHelper.moshiHelper.consentAdapter.toJson(newConsent));
				editor.apply();

				for (ConsentListener listener : listeners) {
					listener.onConsentChanged(newConsent);
				}
			}
		};
	}

	public final ConsentModel getConsent() {
		return consentDelegate.getValue(this, delegatedProperties[0]);
	}

	public final void setConsent(ConsentModel consent) {
		consentDelegate.setValue(this, delegatedProperties[0], consent);
	}
}
