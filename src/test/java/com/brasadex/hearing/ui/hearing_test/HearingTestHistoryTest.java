/*
 * Checks the hearing-test history screen against results stored through the app's preferences. It
 * covers list order, each row's texts, opening and applying a result, deleting with confirmation,
 * and adding a new test's result returned from the test screen. Stored results come from
 * HearingTestTest.stored, where every band of an ear has one loudness. Changes to the stored
 * history are awaited with waitFor, and the list is checked only after that. Which new-test button
 * shows depends on whether the list is empty and, for a non-empty list, on its scroll position.
 */
package com.brasadex.hearing.ui.hearing_test;

import static com.brasadex.hearing.ui.hearing_test.HearingTestTest.stored;
import static com.brasadex.hearing.ui.hearing_test.HearingTestTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.hearing.audio.test.HearingTestHelper;
import app.hearing.model.test.HearingTestResult;

import com.brasadex.hearing.AppTest;
import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.hearing_test.history.HearingTestHistoryActivity;
import com.brasadex.hearing.ui.hearing_test.premium.GetPremiumActivity;

public class HearingTestHistoryTest extends AppTest {

    /**
     * Left ear 25 dB and right ear 5 dB, with the earlier timestamp; newer is left 5 and right 42,
     * with the later timestamp.
     */
    private final HearingTestResult older = stored(25, 5, 1700000000000L);
    private final HearingTestResult newer = stored(5, 42, 1710000000000L);

    @Test
    public void historyListsTestsNewestFirstOpensAppliesDeletesAndStartsNewTests() throws Exception {
        // Saved with the newer result first.
        preferences().setHearingTestHistory(Arrays.asList(newer, older));
        // Premium is bought up front so that Apply later stores settings instead of opening the
        // premium screen.
        buyPremium();
        HearingTestHistoryActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvHearingTestHistory);
        assertEquals(Arrays.asList(title(newer), title(older)), titles(list));
        View first = row(list, 0);
        // The subtitle names the device saved in the result.
        assertEquals("Taken on Wired headphones", text(first, R.id.tvHearingTestSubtitle));
        // A left ear at 5 dB everywhere scores 95%, and a right ear at 42 dB scores 54%.
        assertEquals("95%", text(first, R.id.tvLeftEarCapacity));
        assertEquals("54%", text(first, R.id.tvRightEarCapacity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fabNewHearingTest).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnNewHearingTest).getVisibility());

        // Row 1 holds the older result, which must reach the test screen with all its entries.
        row(list, 1).findViewById(R.id.layoutHearingTest).performClick();
        Intent shown = nextStarted(activity);
        assertEquals(HearingTestActivity.class.getName(), shown.getComponent().getClassName());
        // Compares entries, the per-band loudness, rather than the parcelled objects.
        assertEquals(older.entries, shown.<HearingTestResult>getParcelableExtra("KEY_HEARING_TEST_SHOW_RESULT").entries);

        // Waits until the premium state has loaded as timed, so that Apply sees the purchase made
        // above.
        waitFor(() -> activity.getViewModel().premiumAccessRepository.getState().isTimed());
        row(list, 1).findViewById(R.id.btnHearingTestApply).performClick();
        idle(50);
        assertEquals(app.getString(R.string.audio_settings_applied), ShadowToast.getTextOfLatestToast());
        assertTrue(preferences().isEqualizerEnabled());
        // The older test's left ear heard 25 dB everywhere: 500 Hz gets 25 / 84 of the full 15 dB.
        assertEquals(25 / 84.0 * 15, preferences().getEqualizerModel().getBandsLeft().get(4).getLevel(), 0.001);

        // A new test's result goes on top of the list and of the stored history.
        HearingTestResult latest = stored(0, 0, 1720000000000L);
        // While rows exist, the floating button starts a new test.
        activity.findViewById(R.id.fabNewHearingTest).performClick();
        returnNewTest(activity, latest);
        // The list shows the new result at once, and the stored history catches up afterwards.
        assertEquals(Arrays.asList(title(latest), title(newer), title(older)), titles(list));
        waitFor(() -> history().size() == 3);
        assertEquals(latest.timestamp, history().get(0).timestamp);

        // Deleting asks first; Cancel keeps the row.
        row(list, 0).findViewById(R.id.ivHearingTestRemove).performClick();
        // Cancel leaves all three rows in place.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, list.getAdapter().getItemCount());
        // Each pass deletes the top row, so left counts the rows present before that pass.
        for (int left = 3; left > 0; left--) {
            row(list, 0).findViewById(R.id.ivHearingTestRemove).performClick();
            answer(DialogInterface.BUTTON_POSITIVE);
            // Copied into an effectively final local so the lambda below can use it.
            int remaining = left - 1;
            // The stored history is awaited first, and the adapter count is checked only once the
            // history has shrunk.
            waitFor(() -> history().size() == remaining);
            assertEquals(remaining, list.getAdapter().getItemCount());
        }
        // With no results, the list and the floating button hide and the in-page button shows
        // instead.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fabNewHearingTest).getVisibility());
        View emptyButton = activity.findViewById(R.id.btnNewHearingTest);
        assertEquals(View.VISIBLE, emptyButton.getVisibility());

        emptyButton.performClick();
        // The empty-state button must start the test screen with the same request code, 562, that
        // returnNewTest checks.
        returnNewTest(activity, latest);
        assertEquals(Arrays.asList(title(latest)), titles(list));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, emptyButton.getVisibility());
    }

    @Test
    public void newTestButtonShowsOnlyAtTheTopOfTheList() {
        List<HearingTestResult> results = new ArrayList<>();
        // Twelve results give the list room to scroll.
        for (int index = 0; index < 12; index++) {
            // Loudness equals the index in both ears, and timestamps 1 ms apart keep the results
            // distinct.
            results.add(stored(index, index, 1700000000000L + index));
        }
        preferences().setHearingTestHistory(results);
        HearingTestHistoryActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvHearingTestHistory);
        View button = activity.findViewById(R.id.fabNewHearingTest);
        // Scrolling down away from the top hides the floating button; idle lets posted work finish
        // first.
        list.scrollBy(0, 400);
        idle(50);
        assertEquals(View.GONE, button.getVisibility());
        list.scrollBy(0, -400);
        idle(50);
        // Scrolling back to the top shows the button again.
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void applyWithoutPremiumOpensGetPremiumWithTheResult() {
        // buyPremium is not called here, so Apply takes the unpaid path.
        preferences().setHearingTestHistory(Arrays.asList(newer));
        HearingTestHistoryActivity activity = open();
        row(activity.findViewById(R.id.rvHearingTestHistory), 0).findViewById(R.id.btnHearingTestApply).performClick();
        idle(50);
        Intent premium = nextStarted(activity);
        assertEquals(GetPremiumActivity.class.getName(), premium.getComponent().getClassName());
        // The premium screen receives the result under KEY_HEARING_TEST_RESULT, not under the
        // show-result key used when a row is opened.
        assertEquals(newer.entries, premium.<HearingTestResult>getParcelableExtra("KEY_HEARING_TEST_RESULT").entries);
        // Nothing is applied until premium is bought.
        assertFalse(preferences().isEqualizerEnabled());
    }

    private HearingTestHistoryActivity open() {
        // start returns an activity controller, and get gives the activity it drives.
        return start(HearingTestHistoryActivity.class, new Intent(app, HearingTestHistoryActivity.class)).get();
    }

    /** The test screen, started for its result, hands back a finished test. */
    private static void returnNewTest(HearingTestHistoryActivity activity, HearingTestResult result) {
        // Takes the latest activity started for a result; the test fails if none was started.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HearingTestActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(562, started.requestCode);
        // Delivers a finished test the way the test screen returns one, under
        // KEY_HEARING_TEST_ADD_RESULT.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("KEY_HEARING_TEST_ADD_RESULT", result));
        idle(100);
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Gives the dialog's click handling time to run.
        idle(100);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // ask only for rows on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads every adapter position, so it expects all rows to be laid out at once; the lists
        // it reads here hold at most three.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            titles.add(text(row(list, position), R.id.tvHearingTestTitle));
        }
        return titles;
    }

    private static String title(HearingTestResult result) {
        // Formats with the same date format the screen is expected to use, so the test follows
        // that pattern whatever it is.
        return HearingTestHelper.dateFormat.format(new Date(result.timestamp));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<HearingTestResult> history() {
        try {
            // Wrapped as unchecked so the call can sit inside a waitFor lambda.
            return preferences().getHearingTestHistory();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
