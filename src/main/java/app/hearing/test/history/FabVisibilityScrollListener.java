/*
 * Shows the history screen's new-test button only while the list is at its top. On every scroll
 * callback it asks the layout manager for the first completely visible item. The button is made
 * visible when that item is position 0.
 */
package app.hearing.test.history;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.hearing_test.history.HearingTestHistoryActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabVisibilityScrollListener extends RecyclerView.OnScrollListener {

    public final LinearLayoutManager layoutManager;
    public final HearingTestHistoryActivity activity;

    public FabVisibilityScrollListener(LinearLayoutManager linearLayoutManager, HearingTestHistoryActivity hearingTestHistoryActivity) {
        this.layoutManager = linearLayoutManager;
        this.activity = hearingTestHistoryActivity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, final int dy) {
        // This value is replaced before use. The layout manager returns -1 when no item is
        // completely visible, for example with an empty list, and that hides the button.
        int position = -1;
        // The button is looked up through the activity's cached view lookup on each callback.
        FloatingActionButton floatingActionButton = (FloatingActionButton) this.activity.findCachedView(R.id.fabNewHearingTest);
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        // The button is shown only while the first item is completely visible.
        position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        // A hidden button is GONE, so it also gives up its layout space.
        floatingActionButton.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }
}
