/*
 * Shows the premium offer for one hearing test result. That result must arrive as the
 * KEY_HEARING_TEST_RESULT extra and is stored on an AudioSettingsViewModel, which is resolved
 * lazily through this package's ViewModelResolver and StoreFactory. setupViews fills the toolbar
 * and explanation text and uses the premium access state to decide whether the trial button stays
 * visible. It then wires both buttons and observes the view model's trialLoading, appliedEvent and
 * messages. Going back sets RESULT_NONE as the activity result.
 */
package com.brasadex.hearing.ui.hearing_test.premium;

import android.os.Build;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.outcome.Outcome;
import app.hearing.model.test.HearingTestResult;
import app.base.BaseActivity;
import app.base.BaseViewModel;
import app.settings.audio.AudioSettingsViewModel;

import com.brasadex.hearing.R;
import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import unnamed.GetPremiumClickListener;
import unnamed.GetPremiumObserver;

public final class GetPremiumActivity extends BaseActivity {
    /**
     * Zero, the same value as Activity.RESULT_CANCELED. It is set as the result when the user goes
     * back.
     */
    public static final int RESULT_NONE;

    public HashMap viewCache;
    /**
     * Resolved on the first getViewModel call, without locking, from this activity's own
     * ViewModelStore.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelResolver(this, null, new StoreFactory(this), null));
    static {
        RESULT_NONE = 0;
    }

    @Override
    public void setupViews() {
        GetPremiumActivity activity = this;
        AudioSettingsViewModel viewModel = getViewModel();
        // Without this extra, all setup is skipped and the method throws IllegalStateException at
        // its end.
        Parcelable parcelableExtra = getIntent().getParcelableExtra("KEY_HEARING_TEST_RESULT");
        if (parcelableExtra != null) {
            HearingTestResult hearingTestResult = (HearingTestResult) parcelableExtra;
            // The result is set on the view model before the buttons and observers are wired.
            viewModel.hearingTestResult = hearingTestResult;
            setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(getString(R.string.premium_version));
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.ic_close_dark_24dp);
            }
            AppCompatTextView tvGetPremiumExplanation = (AppCompatTextView) findCachedView(R.id.tvGetPremiumExplanation);
            // The two-argument Html.fromHtml with a mode flag exists only from Android N, so older
            // versions use the one-argument form.
            tvGetPremiumExplanation.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.premium_explanation_short), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(getString(R.string.premium_explanation_short)));
            // The trial button stays visible only while the access state equals Outcome.Loading.
            // Any other state hides it with GONE. Its click listener is attached either way.
            if (!Intrinsics.areEqual(getViewModel().premiumAccessRepository.getState(), Outcome.Loading.INSTANCE)) {
                MaterialButton btnStartTrial = (MaterialButton) findCachedView(R.id.btnStartTrial);
                btnStartTrial.setVisibility(View.GONE);
            }
            ((MaterialButton) findCachedView(R.id.btnStartTrial)).setOnClickListener(new GetPremiumClickListener(0, this));
            ((MaterialButton) findCachedView(R.id.btnBuyPremium)).setOnClickListener(new GetPremiumClickListener(1, this));
            // The three observers are told apart in the same way, by the indexes 0, 1 and 2.
            getViewModel().trialLoading.observe(activity, new GetPremiumObserver<>(0, this));
            getViewModel().appliedEvent.observe(activity, new GetPremiumObserver<>(1, this));
            getViewModel().messages.observe(activity, new GetPremiumObserver<>(2, this));
            return;
        }
        throw new IllegalStateException("No hearing test result passed");
    }

    @Override
    public void onBackPressed() {
        // The result is set before the back press is dispatched, which can finish the activity.
        setResult(RESULT_NONE);
        getOnBackPressedDispatcher().onBackPressed();
    }

    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_premium;
    }

    // Looks views up by id once and caches them.
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A stored null counts as a miss, so an id with no view is searched again on every call.
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    public final AudioSettingsViewModel getViewModel() {
        return (AudioSettingsViewModel) viewModelLazy.getValue();
    }
}
