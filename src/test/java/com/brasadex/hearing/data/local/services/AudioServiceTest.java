/*
 * Walks the app through setup, the background, the main screen, headphones, playback and the
 * hearing test, checking the foreground notification with id 123 after each step. It checks the
 * notification's text, its action titles in order, and where tapping it leads. The first action
 * toggles playback and the second exits the app; exitStatusOf traps that exit so the JVM running
 * the tests survives. assertShows and tapTarget read whichever notification is posted at that
 * moment, so several steps idle before they check it.
 */
package com.brasadex.hearing.data.local.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.media.AudioDeviceInfo;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.brasadex.hearing.AppTest;
import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;
import com.brasadex.hearing.ui.main.MainActivity;
import com.brasadex.hearing.ui.setup.SetupActivity;

import app.audio.AudioServiceBackend;

/** The audio service's foreground notification (id 123) as the app's state changes, and its actions. */
public class AudioServiceTest extends AppTest {

    @Test
    public void notificationTellsEachStateAndItsPlayStopAndExitActionsWork() throws Exception {
        AudioServiceBackend service = get(AudioServiceBackend.class);
        ActivityController<SetupActivity> setup = start(SetupActivity.class, new Intent(app, SetupActivity.class));
        assertShows(R.string.notif_content_setup, "Exit");
        // From the setup screen on, the service runs in the foreground.
        assertTrue((notification(123).flags & Notification.FLAG_FOREGROUND_SERVICE) != 0);
        assertEquals(SetupActivity.class.getName(), tapTarget());

        // Stores a user, then closes setup so that no screen of the app is in front.
        setUpUser();
        setup.pause().stop().destroy();
        idle(100);
        assertShows(R.string.notif_content_app_in_background, "Exit");

        start(MainActivity.class, new Intent(app, MainActivity.class));
        assertShows(R.string.notif_content_no_headphones, "Exit");
        assertEquals(MainActivity.class.getName(), tapTarget());
        // The notification offers Play only once headphones are present.
        plug(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
        assertShows(R.string.notif_content_stopped, "Play", "Exit");

        // actions[0] is Play while stopped and Stop while playing, so sending it twice returns to
        // the stopped state.
        notification(123).actions[0].actionIntent.send();
        idle(100);
        assertTrue(service.isPlaying());
        assertShows(R.string.notif_content_playing, "Stop", "Exit");
        notification(123).actions[0].actionIntent.send();
        idle(100);
        assertFalse(service.isPlaying());
        assertShows(R.string.notif_content_stopped, "Play", "Exit");

        ActivityController<HearingTestActivity> test = Robolectric.buildActivity(HearingTestActivity.class, new Intent(app, HearingTestActivity.class)).setup();
        idle(100);
        assertShows(R.string.notif_content_hearing_test, "Exit");
        // While the hearing test is open the notification has no content intent, so tapping it
        // opens nothing.
        assertNull(notification(123).contentIntent);
        test.pause().stop().destroy();
        idle(100);
        assertShows(R.string.notif_content_stopped, "Play", "Exit");

        // Exit is expected to call System.exit(0), and the trap records the status instead of
        // ending the JVM. An exception from send() itself, the trap's SecurityException included,
        // becomes an AssertionError that exitStatusOf does not catch, so the test expects the exit
        // to come during idle.
        assertEquals(0, exitStatusOf(() -> {
            try {
                notification(123).actions[1].actionIntent.send();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            idle(100);
        }));
        // After the exit, no notification with id 123 is posted.
        assertNull(notification(123));
    }

    private void assertShows(int text, String... actions) {
        Notification shown = notification(123);
        assertEquals(app.getString(text), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        List<String> titles = new ArrayList<>();
        for (Notification.Action action : shown.actions) {
            titles.add(action.title.toString());
        }
        // The titles must match in number and order, so a missing, extra or reordered action
        // fails.
        assertEquals(List.of(actions), titles);
    }

    private String tapTarget() {
        // Robolectric keeps the intent a PendingIntent was built with, and its component names the
        // activity a tap would open.
        return shadowOf(notification(123).contentIntent).getSavedIntent().getComponent().getClassName();
    }

    /** Runs the action with System.exit trapped for its duration; the status it exited with, or -1. */
    private static int exitStatusOf(Runnable action) {
        // Kept so the finally block can put it back. It is null when no manager was installed.
        SecurityManager previous = System.getSecurityManager();
        // A one-element array lets the anonymous manager write the status; -1 remains if the
        // action never exits.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Every other check passes, so neither the action's own work nor the restore in
            // finally is refused by this manager.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops System.exit from going on to halt the JVM; the exception unwinds
                // the action to the catch below.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (SecurityException exited) {
            // The app called System.exit; the trap kept this JVM alive.
        } finally {
            System.setSecurityManager(previous);
        }
        return status[0];
    }
}
