package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.hearing.model.test.HearingTestResult;
import app.hearing.model.test.ListMode;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.hearing_test.history.HearingTestHistoryActivity;
import com.brasadex.hearing.ui.hearing_test.premium.GetPremiumActivity;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * Observers of the history screen. id 0 observes the ListMode: EMPTY shows only the new test
 * button, LIST shows the list and its floating button. id 1 shows a message as a toast. id 2 opens
 * GetPremiumActivity with a result that needs premium access to be applied. Any other id throws.
 */
public final class HearingTestHistoryObserver<T> implements Observer<T> {
    // Selects which of the shared observers this instance performs.
    public final int id;
    public final Object target;

    @Override
    public final void onChanged(T t) {
        HearingTestHistoryActivity activity = (HearingTestHistoryActivity) this.target;
        if (this.id == 0) {
            boolean empty = (ListMode) t == ListMode.EMPTY;
            activity.findCachedView(R.id.btnNewHearingTest).setVisibility(empty ? View.VISIBLE : View.GONE);
            activity.findCachedView(R.id.rvHearingTestHistory).setVisibility(empty ? View.GONE : View.VISIBLE);
            activity.findCachedView(R.id.fabNewHearingTest).setVisibility(empty ? View.GONE : View.VISIBLE);
            return;
        }
        if (this.id == 1) {
            Toast.makeText(activity, (String) t, Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.id != 2) {
            throw null;
        }
        AnkoInternals.internalStartActivity(activity, GetPremiumActivity.class, new Pair[]{new Pair<>("KEY_HEARING_TEST_RESULT", (HearingTestResult) t)});
    }

    public HearingTestHistoryObserver(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
