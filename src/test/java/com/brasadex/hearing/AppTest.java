package com.brasadex.hearing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;

import java.time.Duration;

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
import backend.BackendServer;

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
}
