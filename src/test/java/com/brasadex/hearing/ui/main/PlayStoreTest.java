/*
 * Checks the app's in-app update and review requests when Play cannot serve them. The first test
 * sets up a show count of 5 and a first launch four days ago, starts the main screen, and waits
 * for Play Core's error logs before checking that nothing was shown or stored. The second gives
 * the review helper a manager whose tasks never finish and times how long the helper waits before
 * giving up.
 */
package com.brasadex.hearing.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewManager;

import app.hearing.task.callback.InAppReviewHelper;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import com.brasadex.hearing.AppTest;

/** In-app update and review through Play, which is not installed here. */
public class PlayStoreTest extends AppTest {

    @Test
    public void withoutThePlayStoreTheUpdateAndReviewRequestsFailWithNoPromptAndNothingStored() {
        setUpUser();
        // Sets five earlier shows and a first launch four days ago; commit writes them before the
        // activity reads them.
        preferences().preferences.edit()
                .putInt("KEY_APP_SHOW_COUNT", 5)
                .putLong("KEY_APP_FIRST_LAUNCH_TIME", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4))
                .commit();
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class)).get();
        // Starting the screen counts one more show.
        assertEquals(6, preferences().preferences.getInt("KEY_APP_SHOW_COUNT", 0));

        idle(3000);
        // Play Core logs under the PlayCore tag, and both errors must appear before the checks
        // below.
        await("Play answers the update and review requests", () -> playLog("AppUpdateService : onError") && playLog("ReviewService : Play Store"));
        idle(100);
        // No activity was started, and neither the review time nor the update reminder was stored.
        assertNull(nextStarted(main));
        assertFalse(preferences().preferences.contains("KEY_APP_SHOWED_REVIEW_DIALOG_TIME"));
        assertFalse(preferences().preferences.contains("KEY_TIMEOUT_APP_UPDATE_REMINDER"));
    }

    @Test
    public void aReviewRequestThatPlayNeverAnswersIsGivenUpAfterTenSeconds() {
        InAppReviewHelper review = new InAppReviewHelper(app);
        // Every ReviewManager call returns the task of a TaskCompletionSource that is never
        // completed, so the helper never gets an answer.
        ReflectionHelpers.setField(review, "reviewManager", Proxy.newProxyInstance(ReviewManager.class.getClassLoader(),
                new Class<?>[] {ReviewManager.class}, (proxy, method, args) -> new TaskCompletionSource<>().getTask()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The request runs as a coroutine on the main dispatcher, so idle advances its clock.
        Deferred<Boolean> answer = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> review.requestInAppReview(activity, continuation));
        // At 9.9 s the request is still waiting; by 10.1 s it has given up and answered false.
        idle(9_900);
        assertFalse(answer.isCompleted());
        idle(200);
        assertTrue(answer.isCompleted());
        assertFalse(answer.getCompleted());
    }

    private static boolean playLog(String text) {
        // True if any PlayCore log message contains the text.
        return ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(item -> item.msg.contains(text));
    }
}
