package com.brasadex.hearing.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import com.brasadex.hearing.AppTest;

/** In-app update and review through Play, which is not installed here. */
public class PlayStoreTest extends AppTest {

    @Test
    public void withoutThePlayStoreTheUpdateAndReviewRequestsFailWithNoPromptAndNothingStored() {
        setUpUser();
        preferences().preferences.edit()
                .putInt("KEY_APP_SHOW_COUNT", 5)
                .putLong("KEY_APP_FIRST_LAUNCH_TIME", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4))
                .commit();
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class)).get();
        assertEquals(6, preferences().preferences.getInt("KEY_APP_SHOW_COUNT", 0));

        idle(3000);
        await("Play answers the update and review requests", () -> playLog("AppUpdateService : onError") && playLog("ReviewService : Play Store"));
        idle(100);
        assertNull(nextStarted(main));
        assertFalse(preferences().preferences.contains("KEY_APP_SHOWED_REVIEW_DIALOG_TIME"));
        assertFalse(preferences().preferences.contains("KEY_TIMEOUT_APP_UPDATE_REMINDER"));
    }

    private static boolean playLog(String text) {
        return ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(item -> item.msg.contains(text));
    }
}
