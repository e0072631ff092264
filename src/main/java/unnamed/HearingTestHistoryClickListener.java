/*
 * Opens the hearing test screen from the history screen for a result under request code 562. Ids 0
 * and 1 do the same thing, and any other id throws.
 */
package unnamed;

import android.view.View;

import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;
import com.brasadex.hearing.ui.hearing_test.history.HearingTestHistoryActivity;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class HearingTestHistoryClickListener implements View.OnClickListener {
    // Selects which of the shared click actions this instance performs.
    public final int id;
    public final Object target;

    @Override
    public final void onClick(View view) {
        if (this.id != 0) {
            if (this.id != 1) {
                throw null;
            }
            // The empty Pair array adds no extras to the intent, and the result returns to the
            // history activity's onActivityResult under code 562.
            AnkoInternals.internalStartActivityForResult((HearingTestHistoryActivity) this.target, HearingTestActivity.class, 562, new Pair[0]);
            return;
        }
        AnkoInternals.internalStartActivityForResult((HearingTestHistoryActivity) this.target, HearingTestActivity.class, 562, new Pair[0]);
    }

    public HearingTestHistoryClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
