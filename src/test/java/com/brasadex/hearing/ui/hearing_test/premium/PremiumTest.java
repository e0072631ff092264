/*
 * Drives an unpaid user through the premium gate under Robolectric. Each test sets up a user and
 * headphones and runs a hearing test, then presses Apply, which must open Get premium with the
 * result instead of applying it. The trial is started from Settings or from Get premium. The
 * backend's trial end, read back from the test server, must match both the access state and an
 * exact wake-up alarm, and firing that alarm ends the trial unless a purchase came first.
 * appliedSettings() snapshots the four stored values that applying would change, so equal
 * snapshots prove nothing was applied.
 */
package com.brasadex.hearing.ui.hearing_test.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import com.brasadex.hearing.AppTest;
import com.brasadex.hearing.R;
import com.brasadex.hearing.data.model.local.equalizer.EqualizerModel;
import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;
import com.brasadex.hearing.ui.settings.SettingsActivity;

import app.audio.AudioServiceBackend;
import app.outcome.Outcome;
import app.premium.access.TrialManager;
import app.repository.backend.BackendRepository;

/** Premium for a user who has not paid: the gate, the backend's trial, its end, and the Get-premium screen. */
public class PremiumTest extends AppTest {

    @Test
    public void unpaidUserIsGatedAndTheTrialGivesTimedPremiumUntilItsEndStopsBackgroundPlayback() throws Exception {
        registeredUserWithHeadphones();
        // The snapshot is taken before the hearing test, so any write made by Apply shows up as a
        // changed string.
        String before = appliedSettings();
        ActivityController<HearingTestActivity> test = takeHearingTest(new Intent(app, HearingTestActivity.class));
        openGetPremium(test);
        // Being sent to Get premium must not close the hearing test, because its result has not
        // been applied yet.
        assertFalse(test.get().isFinishing());
        assertEquals(before, appliedSettings());
        // The hearing test is destroyed here, so only the Settings screen is in the foreground for
        // the rest of the test.
        test.pause().stop().destroy();

        ActivityController<SettingsActivity> settings = startTrialInSettings();
        // This is the end the backend stored for this device; the access state and the alarm are
        // both checked against this one value.
        long end = serverTrialEnd();
        // The Timed outcome must carry the server's end to the millisecond.
        assertEquals(end, ((Outcome.Timed) access().getState()).millis);
        assertTrue(text(settings.get(), R.id.tvPremiumExplanation).startsWith("Trial active until"));
        assertEquals(View.GONE, settings.get().findViewById(R.id.btnStartTrial).getVisibility());
        // The trial end must be armed as an RTC_WAKEUP alarm at exactly that time, so it fires on
        // wall-clock time even while the device sleeps.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(end, alarm.triggerAtTime);

        AudioServiceBackend service = get(AudioServiceBackend.class);
        // Sending the first action of this notification is what starts playback here; nothing else
        // plays before isPlaying is checked.
        notification(123).actions[0].actionIntent.send();
        idle(100);
        // Stopping Settings puts the app in the background, and premium during the trial must keep
        // the audio going there.
        settings.pause().stop();
        idle(100);
        assertTrue("premium plays on in the background", service.isPlaying());

        // Firing the alarm makes the trial end arrive: it must post the trial-ended text and stop
        // the background playback.
        alarms.fireAlarm(alarm);
        idle(100);
        assertEquals(app.getString(R.string.trial_period_ended), notification(125).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertFalse(service.isPlaying());
    }

    @Test
    public void getPremiumBackLeavesTheResultUnappliedAndStartingTheTrialAppliesIt() {
        registeredUserWithHeadphones();
        String before = appliedSettings();
        ActivityController<HearingTestActivity> test = takeHearingTest(new Intent(app, HearingTestActivity.class));

        // On the first visit Back must finish Get premium, and whatever result it sets must
        // neither close the hearing test nor apply anything.
        Intent opened = openGetPremium(test);
        GetPremiumActivity left = Robolectric.buildActivity(GetPremiumActivity.class, opened).setup().get();
        left.onBackPressed();
        assertTrue(left.isFinishing());
        // The two activities were built separately, so the result is delivered by hand through
        // receiveResult.
        shadowOf(test.get()).receiveResult(opened, shadowOf(left).getResultCode(), shadowOf(left).getResultIntent());
        assertFalse(test.get().isFinishing());
        assertEquals(before, appliedSettings());

        // Apply opens a fresh Get-premium intent, and this time the registered device is offered a
        // trial.
        Intent reopened = openGetPremium(test);
        GetPremiumActivity trial = Robolectric.buildActivity(GetPremiumActivity.class, reopened).setup().get();
        assertEquals(View.VISIBLE, trial.findViewById(R.id.btnStartTrial).getVisibility());
        trial.findViewById(R.id.btnStartTrial).performClick();
        // The trial grant is awaited rather than checked at once; Get premium finishes itself when
        // it is done.
        await("the trial is granted and the result applied", trial::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(trial).getResultCode());
        shadowOf(test.get()).receiveResult(reopened, Activity.RESULT_OK, shadowOf(trial).getResultIntent());
        // RESULT_OK with the returned intent is what lets the hearing test apply the result and
        // close.
        assertTrue(test.get().isFinishing());
        assertTrue(preferences().isEqualizerEnabled());
        assertEquals(test.get().getTestViewModel().currentResult.toEqualizerModel(), equalizer());
    }

    @Test
    public void withoutABackendDeviceGetPremiumOffersNoTrialAndAnUnpaidPurchaseAppliesNothing() {
        // There is no setUpUser here, so no device is registered with the backend; setup
        // completion and the microphone permission are set by hand so the hearing test can still
        // run.
        preferences().preferences.edit().putBoolean("KEY_SETUP_COMPLETED", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        plug(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
        String before = appliedSettings();
        ActivityController<HearingTestActivity> test = takeHearingTest(new Intent(app, HearingTestActivity.class));

        GetPremiumActivity premium = Robolectric.buildActivity(GetPremiumActivity.class, openGetPremium(test)).setup().get();
        // Without a registered device no trial is offered, so the button is hidden.
        assertEquals(View.GONE, premium.findViewById(R.id.btnStartTrial).getVisibility());
        premium.findViewById(R.id.btnBuyPremium).performClick();
        // Three seconds are given for any purchase outcome; with nothing paid, Get premium stays
        // open and nothing is applied.
        idle(3000);
        assertFalse(premium.isFinishing());
        assertEquals(before, appliedSettings());
    }

    @Test
    public void aPurchaseMadeDuringTheTrialOutlastsTheTrialEndAlarm() throws Exception {
        registeredUserWithHeadphones();
        ActivityController<SettingsActivity> settings = startTrialInSettings();
        // Settings is stopped during the purchase and resumed afterwards, and after resuming its
        // explanation text must reflect the purchase.
        settings.pause().stop();

        buyPremium();
        settings.start().resume();
        // The purchase must turn the state from Timed into Expiring.
        await("billing reports the purchase", () -> access().getState() instanceof Outcome.Expiring);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The trial-end alarm scheduled before the purchase still fires, but the notification that
        // carried the trial-ended text in the first test must not appear.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle(100);
        assertNull(notification(125));
        assertTrue(text(settings.get(), R.id.tvPremiumExplanation).startsWith("Premium purchased on"));
    }

    private void registeredUserWithHeadphones() {
        setUpUser();
        // The helper waits for the access state that marks the device as registered, and plugs the
        // headphones only after that.
        await("the backend registers the device", () -> access().getState() instanceof Outcome.Loading);
        plug(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
    }

    /** Settings' Start trial, confirmed; the screen once the backend has granted the trial. */
    private ActivityController<SettingsActivity> startTrialInSettings() {
        ActivityController<SettingsActivity> settings = start(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        settings.get().findViewById(R.id.btnStartTrial).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog asks the backend for the trial, and the state turns Timed once it
        // is granted; the extra idle gives the screen time to redraw its explanation and button.
        await("the backend grants the trial", () -> access().getState() instanceof Outcome.Timed);
        idle(500);
        return settings;
    }

    /** Apply on the finished hearing test: an unpaid user is sent to Get premium with the result. */
    private static Intent openGetPremium(ActivityController<HearingTestActivity> test) {
        // Apply by an unpaid user must start Get premium rather than apply the result; the started
        // intent carries the result under KEY_HEARING_TEST_RESULT.
        test.get().findViewById(R.id.btnHearingTestApply).performClick();
        idle(100);
        Intent opened = nextStarted(test.get());
        assertEquals(GetPremiumActivity.class.getName(), opened.getComponent().getClassName());
        assertNotNull(opened.getParcelableExtra("KEY_HEARING_TEST_RESULT"));
        return opened;
    }

    /** What applying a hearing-test result changes: the equalizer, its switch and the ear gains. */
    private static String appliedSettings() {
        // A missing model reads as the text null, so an absent equalizer compares equal only to
        // another absent one.
        return preferences().preferences.getString("KEY_EQUALIZER_MODEL1", null) + " " + preferences().isEqualizerEnabled()
                + " " + preferences().getLeftChannelGain() + " " + preferences().getRightChannelGain();
    }

    private static EqualizerModel equalizer() {
        try {
            return preferences().getEqualizerModel();
        } catch (IOException e) {
            // A model that cannot be read fails the test as an assertion instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private static TrialManager access() {
        // Looks up the TrialManager that Koin binds under the release qualifier; the tests follow
        // its state.
        return KoinJavaComponent.get(TrialManager.class, QualifierKt.named("release"));
    }

    private static long serverTrialEnd() throws Exception {
        Object end = server().getDevice(get(BackendRepository.class).getBackendId()).get("finishTrial");
        // Locale.US keeps the parse independent of the default locale, and the zone offset in
        // parentheses makes the result an absolute instant that can be compared with the alarm's
        // epoch millis.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss (Z)", Locale.US).parse((String) end).getTime();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
