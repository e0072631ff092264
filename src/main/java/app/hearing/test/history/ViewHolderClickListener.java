/*
 * Routes clicks from a history row to the adapter's listener. Action 0 reports onItemClick and
 * action 1 reports onItemApply, each for the item at the holder's current adapter position.
 */
package app.hearing.test.history;

import android.view.View;

public final class ViewHolderClickListener implements View.OnClickListener {

    /**
     * Stored as Object and cast to HearingTestHistoryAdapter.ViewHolder on each click.
     */
    public final Object holder;

    public final int action;

    public ViewHolderClickListener(int action, Object holder) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (this.action != 0) {
            if (this.action != 1) {
                // Any other action code throws NullPointerException.
                throw null;
            } else {
                HearingTestHistoryAdapter adapter = ((HearingTestHistoryAdapter.ViewHolder) this.holder).adapter;
                adapter.listener.onItemApply(adapter.items.get(((HearingTestHistoryAdapter.ViewHolder) this.holder).getAdapterPosition()));
            }
        } else {
            HearingTestHistoryAdapter clickedAdapter = ((HearingTestHistoryAdapter.ViewHolder) this.holder).adapter;
            clickedAdapter.listener.onItemClick(clickedAdapter.items.get(((HearingTestHistoryAdapter.ViewHolder) this.holder).getAdapterPosition()));
        }
    }
}
