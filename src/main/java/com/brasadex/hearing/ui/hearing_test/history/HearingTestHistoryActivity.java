/*
 * Shows the stored hearing test results in a vertical list and routes each item action back to a
 * view model. The view model is created lazily through ViewModelResolver and StoreFactory, and
 * setupViews copies its hearingTests list into the adapter's items. The adapter's ItemListener
 * calls for apply, delete and click arrive here: apply and delete change view model state, while
 * click opens HearingTestActivity to show that result. A result returned under request code 562 is
 * put at the top of both lists and saved. listMode switches to EMPTY or LIST as the list empties
 * or fills.
 */
package com.brasadex.hearing.ui.hearing_test.history;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.hearing.model.test.HearingTestResult;
import app.hearing.model.test.ListMode;
import app.base.BaseActivity;
import app.base.BaseViewModel;
import app.hearing.test.history.FabVisibilityScrollListener;
import app.hearing.test.history.HearingTestHistoryAdapter;
import app.hearing.test.history.HearingTestHistoryViewModel;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.internals.AnkoInternals;

import unnamed.HearingTestHistoryClickListener;
import unnamed.HearingTestHistoryObserver;

public final class HearingTestHistoryActivity extends BaseActivity implements HearingTestHistoryAdapter.ItemListener {
    /**
     * Cache for findCachedView, keyed by view id and created on the first lookup.
     */
    public HashMap viewCache;
    public final HearingTestHistoryAdapter adapter;
    /**
     * Resolved on the first getViewModel call, using the store that StoreFactory takes from this
     * activity. LazyThreadSafetyMode.NONE adds no locking, so the first read has to come from a
     * single thread.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelResolver(this, null, new StoreFactory(this), null));
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public HearingTestHistoryActivity() {
        // The activity is passed to the adapter and, as its ItemListener, receives the adapter's
        // apply, delete and click calls.
        adapter = new HearingTestHistoryAdapter(this, this);
    }

    @Override
    public void setupViews() {
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.hearing_tests));
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        FloatingActionButton fabNewHearingTest = (FloatingActionButton) findCachedView(R.id.fabNewHearingTest);
        fabNewHearingTest.setOnClickListener(new HearingTestHistoryClickListener(0, this));
        ((MaterialButton) findCachedView(R.id.btnNewHearingTest)).setOnClickListener(new HearingTestHistoryClickListener(1, this));
        // The adapter list is cleared before the tests are copied in, so a second setupViews call
        // does not duplicate rows. notifyDataSetChanged then redraws every row.
        List<HearingTestResult> items = this.adapter.items;
        items.clear();
        items.addAll(getViewModel().hearingTests);
        this.adapter.notifyDataSetChanged();
        RecyclerView rvHearingTestHistory = (RecyclerView) findCachedView(R.id.rvHearingTestHistory);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvHearingTestHistory.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that changes in the adapter's contents do not change the
        // list's own size.
        rvHearingTestHistory.setHasFixedSize(true);
        rvHearingTestHistory.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvHearingTestHistory.setAdapter(this.adapter);
        // The scroll listener gets the same layout manager that the list uses, plus the activity.
        rvHearingTestHistory.setOnScrollListener(new FabVisibilityScrollListener(layoutManager, this));
        // Observers of one class are told apart by the index 0, 1 or 2 passed with the activity.
        getViewModel().listMode.observe(this, new HearingTestHistoryObserver<>(0, this));
        getViewModel().messages.observe(this, new HearingTestHistoryObserver<>(1, this));
        getViewModel().premiumRequiredEvent.observe(this, new HearingTestHistoryObserver<>(2, this));
    }

    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hearing_test_history;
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

    public final HearingTestHistoryViewModel getViewModel() {
        return (HearingTestHistoryViewModel) viewModelLazy.getValue();
    }

    @Override
    public void onItemApply(HearingTestResult result) {
        HearingTestHistoryViewModel viewModel = getViewModel();
        // With timed access, settings are applied at once and a message is shown. Otherwise the
        // result is posted to premiumRequiredEvent for its observer to handle.
        if (viewModel.premiumAccessRepository.getState().isTimed()) {
            viewModel.helper.applyResult(result, viewModel);
            viewModel.showMessage(viewModel.getFormattedString(R.string.audio_settings_applied));
            return;
        }
        viewModel.premiumRequiredEvent.setValue(result);
    }

    @Override
    public void onItemDelete(HearingTestResult result) {
        HearingTestHistoryViewModel viewModel = getViewModel();
        // The view model's list is changed and then saved. For example, deleting the only
        // remaining test leaves 0 entries, so listMode becomes EMPTY.
        viewModel.hearingTests.remove(result);
        viewModel.saveHearingTestResults();
        if (viewModel.hearingTests.isEmpty()) {
            viewModel.listMode.setValue(ListMode.EMPTY);
        }
    }

    @Override
    public void onItemClick(HearingTestResult result) {
        // Anko builds the intent and puts the result in it as an extra under
        // KEY_HEARING_TEST_SHOW_RESULT.
        AnkoInternals.internalStartActivity(this, HearingTestActivity.class, new Pair[]{new Pair<>("KEY_HEARING_TEST_SHOW_RESULT", result)});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 562 is handled here, and any other code goes to the superclass. A
        // result for 562 that is not RESULT_OK is ignored.
        if (requestCode != 562) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else if (resultCode == RESULT_OK) {
            HearingTestResult addedResult;
            if (intent != null) {
                addedResult = (HearingTestResult) intent.getParcelableExtra("KEY_HEARING_TEST_ADD_RESULT");
            } else {
                addedResult = null;
            }
            // A successful result with no intent, or with no KEY_HEARING_TEST_ADD_RESULT extra,
            // throws IllegalStateException.
            if (addedResult == null) {
                throw new IllegalStateException("Required value was null.");
            }
            HearingTestResult result = addedResult;
            // The new result goes to the top of the list.
            HearingTestHistoryAdapter hearingTestHistoryAdapter = this.adapter;
            hearingTestHistoryAdapter.items.add(0, result);
            // Only the one new row at position 0 is announced, and scrolling to 0 brings it into
            // view.
            hearingTestHistoryAdapter.notifyItemRangeInserted(0, 1);
            ((RecyclerView) findCachedView(R.id.rvHearingTestHistory)).scrollToPosition(0);
            HearingTestHistoryViewModel viewModel = getViewModel();
            // The view model's list gets the same item at index 0, so it keeps the adapter's
            // order. It is then saved, and listMode is set to LIST, which also covers a list that
            // was EMPTY before.
            viewModel.hearingTests.add(0, result);
            viewModel.saveHearingTestResults();
            viewModel.listMode.setValue(ListMode.LIST);
        }
    }
}
