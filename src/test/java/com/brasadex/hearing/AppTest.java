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
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Assert;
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
import app.preferences.PreferencesHelper;
import app.repository.backend.BackendRepository;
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

    /**
     * Waits for work on real threads (OkHttp to the local server, Dispatchers.IO) that ends on the main looper:
     * runs the looper's due tasks without moving its clock, with a short real wait, for at most five seconds.
     */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 5_000_000_000L;
        while (!condition.getAsBoolean()) {
            Assert.assertTrue("timed out waiting: " + what, System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
    }

    /**
     * Lets work already under way finish, hopping between real threads and the main looper (a request that leads to
     * another), before checking that something did not happen: five short real waits, each followed by the looper's
     * due tasks, without moving its clock.
     */
    protected static void settle() {
        for (int hop = 0; hop < 5; hop++) {
            sleep(60);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The backend id once the device loop has registered this install (a set-up user). The loop starts twice when
     * the network is up at start (BackendRepositoryImpl's init), so the id is read once both first passes are done.
     */
    protected static String registeredDevice() {
        BackendRepository backend = get(BackendRepository.class);
        await("device registered", () -> backend.getBackendId() != null);
        settle();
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
