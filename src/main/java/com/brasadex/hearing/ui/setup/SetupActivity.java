/*
 * The setup screen: it binds the toolbar, the consent, permission, calibration and hearing-test
 * buttons, and the ad-consent views to their listeners, then observes the step, permission,
 * headset, message and completion state of a SetupViewModel. The view model is resolved lazily
 * through SetupViewModelProvider, which gets its store from SetupViewModelStoreFactory. Results
 * from the screens this activity launches are routed back into the view model. The permission
 * state is also re-read every time the activity starts.
 */
package com.brasadex.hearing.ui.setup;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import com.brasadex.hearing.R;
import com.google.android.material.button.MaterialButton;

import app.outcome.Outcome;
import app.hearing.model.test.HearingTestResult;
import app.base.BaseActivity;
import app.base.BaseViewModel;
import app.setup.PermissionsStatusObserver;
import app.setup.SetupButtonListener;
import app.setup.SetupViewModel;

import unnamed.SetupClickListener;
import unnamed.SetupConsentClickListener;
import unnamed.SetupObserver;
import unnamed.SetupStartClickListener;

import java.util.HashMap;

public final class SetupActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;

    public HashMap viewCache;
    /**
     * The view model is created once, on the first getValue call, and then reused. Mode NONE adds
     * no locking, so this must only be read from the main thread.
     */
    public final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE,
        new SetupViewModelProvider(this, null, new SetupViewModelStoreFactory(this), null));

    @Override
    public SetupViewModel getViewModel() {
        // The base class gets the same cached instance that getSetupViewModel returns, so only one
        // SetupViewModel exists per activity store.
        return getSetupViewModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setup;
    }

    // Looks up each view once and caches it by id.
    public View findCachedView(int id) {
        // The map is created on the first lookup rather than at construction.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A null from findViewById is stored too, but a null entry counts as a miss here. An id
        // that is not in the layout is therefore searched again on every call.
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), found);
        return found;
    }

    public final SetupViewModel getSetupViewModel() {
        return (SetupViewModel) this.viewModel.getValue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Code 100 re-reads the permission state whatever the result code is. Code 101 with
        // RESULT_OK completes setup with the returned test result, or with null when no
        // intent came back. Every other combination goes to the superclass.
        if (requestCode == 100) {
            getSetupViewModel().refreshPermissionState(this);
        } else if (requestCode != 101 || resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else {
            // If the intent has no such extra, completeSetup also receives null, the same as when
            // no intent comes back.
            getSetupViewModel().completeSetup(intent != null ? (HearingTestResult) intent.getParcelableExtra("KEY_HEARING_TEST_ADD_RESULT") : null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, not only the first, so the permission state is re-read
        // whenever the screen becomes visible again.
        getSetupViewModel().refreshPermissionState(this);
    }

    @Override
    public void setupViews() {
        // The toolbar has to be installed first, or getSupportActionBar would have no bar to
        // return.
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((AppCompatTextView) findCachedView(R.id.tvConsentTerms)).setOnClickListener(new SetupConsentClickListener(DEFAULT_STATE, this));
        ((AppCompatTextView) findCachedView(R.id.tvConsentPrivacyPolicy)).setOnClickListener(new SetupConsentClickListener(1, this));
        ((AppCompatTextView) findCachedView(R.id.tvConsentCrashlytics)).setOnClickListener(new SetupConsentClickListener(2, this));
        ((MaterialButton) findCachedView(R.id.btnConsentTermsFinish)).setOnClickListener(new SetupConsentClickListener(3, this));
        // Ad consent options are hidden for ad-free access.
        if (getSetupViewModel().premiumAccessRepository.getState() instanceof Outcome.Expiring) {
            // The access state is checked only once, while the views are set up, so a later change
            // in state does not show or hide these views again.
            AppCompatTextView adsPolicyExplanation = (AppCompatTextView) findCachedView(R.id.tvAdsPolicyExplanation);
            // Hidden with GONE, so the explanation and radio group take no layout space.
            adsPolicyExplanation.setVisibility(View.GONE);
            RadioGroup radioGroup = (RadioGroup) findCachedView(R.id.rgConsentAdRelevance);
            radioGroup.setVisibility(View.GONE);
        }
        ((MaterialButton) findCachedView(R.id.btnPermissionsResolve)).setOnClickListener(new SetupButtonListener(this));
        ((MaterialButton) findCachedView(R.id.btnSetupSkip)).setOnClickListener(new SetupClickListener(DEFAULT_STATE, this));
        ((MaterialButton) findCachedView(R.id.btnSetupCalibrate)).setOnClickListener(new SetupClickListener(1, this));
        ((MaterialButton) findCachedView(R.id.btnSetupHearingTest)).setOnClickListener(new SetupStartClickListener(DEFAULT_STATE, this));
        ((MaterialButton) findCachedView(R.id.btnSetupHearingTestSkip)).setOnClickListener(new SetupStartClickListener(1, this));
        // Each observer is tied to this activity's lifecycle. Updates arrive only while it is
        // started, and the observers are dropped when it is destroyed.
        getSetupViewModel().stepState.observe(this, new SetupObserver<>(DEFAULT_STATE, this));
        getSetupViewModel().permissionState.observe(this, new PermissionsStatusObserver<>(this));
        getSetupViewModel().headsetState.observe(this, new SetupObserver<>(1, this));
        getSetupViewModel().messages.observe(this, new SetupObserver<>(2, this));
        getSetupViewModel().setupCompletedEvent.observe(this, new SetupObserver<>(3, this));
    }

}
