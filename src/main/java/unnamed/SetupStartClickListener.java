/*
 * Handles the two start buttons on the setup screen. id 0 opens the hearing test for a result
 * under request code 101, and id 1 completes setup through the view model without opening the
 * test. Any other id throws.
 */
package unnamed;

import android.view.View;

import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;
import com.brasadex.hearing.ui.setup.SetupActivity;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class SetupStartClickListener implements View.OnClickListener {
    // Selects which of the shared click actions this instance performs.
    public final int id;
    public final Object target;

    @Override
    public final void onClick(View view) {
        if (this.id != 0) {
            if (this.id != 1) {
                throw null;
            }
            ((SetupActivity) this.target).getViewModel().completeSetup(null);
            return;
        }
        // The result for code 101 comes back to the SetupActivity's onActivityResult, and the
        // empty Pair array adds no extras to the intent.
        AnkoInternals.internalStartActivityForResult((SetupActivity) this.target, HearingTestActivity.class, 101, new Pair[0]);
    }

    public SetupStartClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
