package com.brasadex.hearing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;

import com.android.billingclient.api.TestPurchases;

import app.data.billing.BillingRepositoryImpl;
import app.lifecycle.ActivityTracker;
import app.preferences.PreferencesHelper;
import app.repository.backend.BackendRepository;
import backend.BackendServer;
import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;
import com.brasadex.hearing.util.helpers.VerticalSeekBar;

/**
 * The app as Android starts it for each test (its Application and Koin container), with the ways in that
 * notes/testing.md lists: a set-up user, headphones, a purchase, the clock and the backend replacement server.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetHosts() {
        GlobalContext.INSTANCE.stop();
        TestPurchases.clear();
        ShadowAudioRecord.clearSource();
    }

    protected static <T> T get(Class<T> type) {
        return KoinJavaComponent.get(type);
    }

    protected static PreferencesHelper preferences() {
        return get(PreferencesHelper.class);
    }

    protected static BackendServer server() {
        return AppTestRunner.SERVER;
    }

    /** A user who finished setup and allowed the microphone. */
    protected void setUpUser() {
        preferences().preferences.edit()
                .putBoolean("KEY_SETUP_COMPLETED", true)
                .putBoolean("KEY_PERMISSIONS_COMPLETED", true)
                .commit();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** Play owns the premium purchase; the billing stand-in reports it on its next query. */
    protected static void buyPremium() {
        TestPurchases.own(BillingRepositoryImpl.PREMIUM_SKU);
    }

    protected AudioManager audioManager() {
        return (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Plugs in an output device of the given type (AudioDeviceInfo.TYPE_WIRED_HEADPHONES, TYPE_BLUETOOTH_A2DP, ...). */
    protected AudioDeviceInfo plug(int type) {
        AudioDeviceInfo device = AudioDeviceInfoBuilder.newBuilder().setType(type).build();
        shadowOf(audioManager()).addOutputDevice(device, true);
        idle(100);
        return device;
    }

    protected void unplug(AudioDeviceInfo device) {
        shadowOf(audioManager()).removeOutputDevice(device, true);
        idle(100);
    }

    /**
     * Starts an activity with frames paused: the main screen's loudness callback posts itself every frame, so the
     * looper is advanced in steps with {@link #idle} instead of running dry.
     */
    protected static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create().start().resume().visible();
        idle(100);
        return controller;
    }

    /** Advances the main looper's clock by the given time, in frame-sized steps. */
    protected static void idle(long millis) {
        for (long step = 0; step < millis; step += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - step)));
        }
    }

    /** The activity that the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A new process has no started activity; the count is static, so an earlier test's activities would carry over. */
    @Before
    public void noActivityStarted() {
        ActivityTracker.startedActivityCount = 0;
    }

    /**
     * Waits, about five seconds at most, for work on real background threads (OkHttp to the local server,
     * Dispatchers.IO, the audio thread) that ends on the main looper: between short real waits, runs the looper's due
     * tasks and moves its clock by {@code clockStep} ms (0 keeps the clock where the test set it).
     */
    protected static void await(String what, long clockStep, BooleanSupplier condition) {
        boolean met = condition.getAsBoolean();
        for (int step = 0; step < 250 && !met; step++) {
            sleep(20);
            idle(clockStep);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        if (!met) {
            throw new AssertionError("Timed out waiting until " + what);
        }
    }

    /** {@link #await(String, long, BooleanSupplier)} with the clock moving at about twice the real pace. */
    protected static void await(String what, BooleanSupplier condition) {
        await(what, 48, condition);
    }

    /** The app's posted notification with the given id, or null. */
    protected Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /**
     * Opens the hearing-test screen with the given intent (headphones plugged in) and takes the test: Start, then
     * "I hear it" at each tone.
     */
    protected static ActivityController<HearingTestActivity> takeHearingTest(Intent intent) {
        ActivityController<HearingTestActivity> test = Robolectric.buildActivity(HearingTestActivity.class, intent).setup();
        View start = test.get().findViewById(R.id.btnHearingTestStart);
        assertTrue("the test starts only with headphones", start.isEnabled());
        start.performClick();
        View tap = test.get().findViewById(R.id.viewTap);
        for (int tone = 0; tone < 20 && test.get().getTestViewModel().currentResult == null; tone++) {
            idle(200);
            tap.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            tap.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        idle(100);
        return test;
    }

    /** Drags the bar's thumb to the given progress and lets go, as a finger does. */
    protected static void drag(SeekBar bar, int progress) {
        float x, y;
        if (bar instanceof VerticalSeekBar) {
            x = bar.getWidth() / 2f;
            y = (bar.getMax() - progress + 0.5f) * bar.getHeight() / bar.getMax();
        } else {
            int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
            x = bar.getPaddingLeft() + (progress - bar.getMin()) * (float) track / (bar.getMax() - bar.getMin());
            y = bar.getHeight() / 2f;
        }
        assertTrue("the bar is laid out and enabled", bar.getWidth() > 0 && bar.isEnabled());
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        idle(50);
    }

    /**
     * Lets work already under way finish, hopping between real threads and the main looper (a request that leads to
     * another), before checking that something did not happen: five short real waits, each followed by the looper's
     * due tasks, without moving its clock.
     */
    protected static void letRunningWorkFinish() {
        for (int hop = 0; hop < 5; hop++) {
            sleep(60);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The backend id once the device loop has registered this install (a set-up user) and its pass has ended. */
    protected static String registeredDevice() {
        BackendRepository backend = get(BackendRepository.class);
        await("the device is registered", 0, () -> backend.getBackendId() != null);
        letRunningWorkFinish();
        return backend.getBackendId();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
