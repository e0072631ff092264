/*
 * Tests the app's backend work from stored state through to what the replacement server records.
 * Each test prepares preferences or files, calls registeredDevice() where it needs an id, and then
 * waits with await() for the server or the stored device to change. The list of opened screens is
 * shared state: close() destroys them after each test and again inside restartApp(). Time is moved
 * with idle() where screens draw frames and with advance() where none do.
 */
package com.brasadex.hearing.data.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.koin.core.context.GlobalContext;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.analytics.AnalyticsRepositoryImpl;
import app.analytics.AnalyticsTracker;
import app.audio.AudioServiceBackend;
import app.outcome.Outcome;
import app.repository.backend.BackendRepository;
import app.ui.spinner.AesCryptoKt;
import com.brasadex.hearing.AppTest;
import com.brasadex.hearing.R;
import com.brasadex.hearing.data.model.remote.analytics.AnalyticsEventModel;
import com.brasadex.hearing.data.model.remote.analytics.AnalyticsEventType;
import com.brasadex.hearing.data.model.remote.analytics.OpenScreenData;
import com.brasadex.hearing.data.model.remote.device.BackendDeviceModel;
import com.brasadex.hearing.ui.main.MainActivity;
import com.brasadex.hearing.ui.settings.SettingsActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * The device loop, uploads and trial against the backend replacement server. The device loop and the preferences
 * upload wait on the main looper; the analytics loop waits on Dispatchers.IO in real time, so its upload is seen at
 * the app's start, where the loop sends what an earlier run queued.
 */
public class BackendSyncTest extends AppTest {

    /**
     * The preference key under which the device is stored as JSON; storedDevice() parses it, and
     * one test writes it directly.
     */
    private static final String DEVICE_KEY = "KEY_DEVICE_BACKEND_MODEL1";
    /**
     * The preference key holding queued analytics events as a JSON list; once it is gone, the
     * queue counts as sent.
     */
    private static final String EVENTS_KEY = "KEY_ANALYTICS_EVENTS";

    /**
     * Every screen opened through open() is added here, so close() can tear it down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Stops what a test opened: the app counts started activities in a static, shared by the whole run. */
    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            // Pausing, stopping and destroying in this order walks each screen back out of its
            // lifecycle, so the app's started-activity count falls again.
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    @Test
    public void deviceRegistersListLoadsSettingsUploadAfterTheirDelayTrialIsTimedAndQueuedEventsAreSent() throws Exception {
        setUpUser();
        String id = registeredDevice();
        Map<String, Object> onServer = server().getDevice(id);
        BackendDeviceModel stored = storedDevice();
        assertEquals(onServer.get("deviceId"), stored.getDeviceId());
        // The stored device id is the install's generated UUID, and it matches the server's
        // record.
        assertEquals(preferences().getString("KEY_GENERATED_UUID"), stored.getDeviceId());
        assertEquals(onServer.get("model"), stored.getModel());
        // The id file appears some time after registration, so the test waits for it instead of
        // checking once.
        await("backend-id file", 0, () -> idFile(id).exists());
        // Only files ending in .hex are counted; exactly one must exist for the one registered
        // device.
        assertEquals("one device, one id file", 1, app.getFilesDir().list((dir, name) -> name.endsWith(".hex")).length);

        SettingsActivity settings = open(SettingsActivity.class, null);
        select(settings, R.id.spinnerSampleRate, 0); // 44.1 kHz
        // This is the first change plus 20 s. With the 29 s below, the clock stands 49 s after the
        // first change and 29 s after the last.
        idle(20_000);
        select(settings, R.id.spinnerChannelCount, 0); // mono
        idle(29_000);
        // Lets any request already under way land before the test checks that nothing has been
        // uploaded yet.
        letRunningWorkFinish();
        assertNull(server().getPreferences(id));
        // Two more seconds, 31 s after the last change, and the upload is expected.
        idle(2_000);
        await("preferences upload", 0, () -> server().getPreferences(id) != null);
        // The server keeps the uploaded values nested under a "preferences" entry.
        Map<?, ?> uploaded = (Map<?, ?>) ((Map<?, ?>) server().getPreferences(id)).get("preferences");
        assertEquals("SAMPLE_RATE_44100", uploaded.get("sampleRate"));
        assertEquals("CHANNEL_COUNT_MONO", uploaded.get("channelCount"));

        startTrial(settings);
        await("trial", 0, () -> storedDevice().getFinishTrial() != null);
        String finishTrial = (String) server().getDevice(id).get("finishTrial");
        assertEquals(finishTrial, storedDevice().getFinishTrial());
        Outcome state = get(AudioServiceBackend.class).premiumAccessRepository.getState();
        // The server's finishTrial text, parsed with this format, must equal the premium state's
        // timed millis, which fails if the state is not Outcome.Timed.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss (Z)", Locale.US).parse(finishTrial).getTime(),
                ((Outcome.Timed) state).millis);
        // The settings screen is destroyed before the main screen opens.
        close();

        MainActivity main = open(MainActivity.class, new Intent());
        AdapterView<?> environment = main.findViewById(R.id.spinnerTestEnvironment);
        // The test waits for the environment spinner to hold three entries; the test checks only
        // that the second one is "street".
        await("recordings list", 0, () -> environment.getAdapter().getCount() == 3);
        assertEquals("street", environment.getAdapter().getItem(1));

        queue(new AnalyticsEventModel(AnalyticsEventType.OPEN_SCREEN, new OpenScreenData(OpenScreenData.Screen.SETTINGS), 1L));
        // The event queued just above is sent only after this restart, when the app starts again
        // on the stored queue.
        restartApp();
        await("analytics upload", 0, () -> server().getAnalyticsEvents(id).size() == 1);
        assertEquals("OPEN_SCREEN", ((Map<?, ?>) server().getAnalyticsEvents(id).get(0)).get("type"));
        // Once sent, the whole queue key is removed, not just set to an empty list.
        await("queue cleared", 0, () -> !preferences().preferences.contains(EVENTS_KEY));
    }

    @Test
    public void anEventTrackedWhileAnUploadWaitsForTheServerIsKeptForTheNextUpload() throws Exception {
        setUpUser();
        String id = registeredDevice();
        queue(new AnalyticsEventModel(AnalyticsEventType.CALIBRATE, null, 1L));
        synchronized (server()) {
            // The server answers nothing while this test holds it: the upload at the app's start waits.
            restartApp();
            // The half-second real wait lets the start-up upload reach the held server first, so
            // the next event is tracked while that upload is still waiting.
            Thread.sleep(500);
            get(AnalyticsTracker.class).trackShowTermsOfService();
        }
        // The first upload holds only the queued event, and the key is then gone; yet the event
        // tracked during the wait must still arrive in the next upload.
        await("first upload", 0, () -> server().getAnalyticsEvents(id).size() == 1 && !preferences().preferences.contains(EVENTS_KEY));
        AnalyticsRepositoryImpl analytics = (AnalyticsRepositoryImpl) get(AnalyticsTracker.class);
        // Calls the suspend upload directly on Dispatchers.IO from Java, passing the continuation
        // through a lambda, instead of waiting for the loop's next pass.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> analytics.uploadEvents(continuation));
        await("next upload", 0, () -> server().getAnalyticsEvents(id).size() == 2);
        assertEquals("SHOW_TERMS_OF_SERVICE", ((Map<?, ?>) server().getAnalyticsEvents(id).get(1)).get("type"));
    }

    @Test
    public void noDeviceIsRegisteredBeforePermissionsAreCompletedAndTheLoopRetriesEveryMinute() {
        // No setUpUser() call here, so permissions start out not completed.
        BackendRepository backend = get(BackendRepository.class);
        idle(1_000);
        preferences().setPermissionsCompleted(true);
        // Permissions complete 1 s in; 58 s later, 59 s in all, there is still no id, and after 2
        // s more, 61 s in all, there is one. The retry therefore falls in that window.
        advance(58_000);
        letRunningWorkFinish();
        assertNull(backend.getBackendId());
        advance(2_000);
        await("device registered", 0, () -> backend.getBackendId() != null);
    }

    @Test
    public void aStoredIdTheServerNoLongerKnowsIsDroppedAndTheDeviceRegisteredAnew() throws Exception {
        // An id file planted for an id the server never issued, before setup lets registration
        // run.
        File stale = idFile("0e5a9c41-deleted-on-the-server");
        assertTrue(stale.createNewFile());
        setUpUser();
        String id = registeredDevice();
        assertNotEquals("0e5a9c41-deleted-on-the-server", id);
        assertNotNull(server().getDevice(id));
        // Registration removes the stale file and keeps only the new id.
        assertFalse(stale.exists());
    }

    @Test
    public void aPurchaseAfterRegistrationReachesTheServersDeviceOnTheTenMinutePass() {
        setUpUser();
        String id = registeredDevice();
        SettingsActivity settings = open(SettingsActivity.class, null);
        buyPremium();
        settings.findViewById(R.id.btnBuyPremium).performClick();
        await("purchase", 0, () -> preferences().getString("KEY_PURCHASE_TOKEN") != null);
        close();
        String token = preferences().getString("KEY_PURCHASE_TOKEN");
        // The screen is already closed, so the clock moves in one jump. At 590 s the token has not
        // reached the server; at 605 s it has.
        advance(590_000);
        letRunningWorkFinish();
        assertNull(server().getDevice(id).get("premiumToken"));
        advance(15_000);
        await("device updated", 0, () -> token.equals(storedDevice().getPremiumToken()));
        assertEquals(token, server().getDevice(id).get("premiumToken"));
        // The device is updated in place: its id stays the one it was registered with.
        assertEquals(id, storedDevice().getId());
    }

    @Test
    public void withADeviceTheServerNoLongerKnowsTheTrialIsRefusedWithItsMessageAndQueuedEventsAreKept() throws Exception {
        // A stored device whose backend the server does not know. setUpUser() is not called, and
        // the restart below makes the app read this device.
        preferences().setString(DEVICE_KEY, "{\"changed\":\"2020-01-01 00:00:00 (+0000)\",\"created\":\"2020-01-01 00:00:00 (+0000)\","
                + "\"deviceId\":\"gone\",\"uuid\":\"0e5a9c41-gone\",\"model\":\"GONE\"}");
        queue(new AnalyticsEventModel(AnalyticsEventType.CALIBRATE, null, 1L));
        // The raw queue text is kept as it was, so it can be compared after the refused trial.
        String queued = preferences().preferences.getString(EVENTS_KEY, null);
        restartApp();

        SettingsActivity settings = open(SettingsActivity.class, null);
        TextView status = settings.findViewById(R.id.tvPremiumExplanation);
        // The explanation text before the attempt, expected to be unchanged after the refusal.
        String offer = status.getText().toString();
        startTrial(settings);
        // The refusal appears as a toast carrying the cannot_start_trial string.
        await("refusal", 0, () -> settings.getString(R.string.cannot_start_trial).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(offer, status.getText().toString());
        assertTrue(settings.findViewById(R.id.btnStartTrial).isShown());
        assertTrue(settings.findViewById(R.id.btnStartTrial).isEnabled());
        // The refused trial leaves the queued events exactly as they were stored.
        assertEquals(queued, preferences().preferences.getString(EVENTS_KEY, null));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Starts the screen with frames paused, as AppTest.start() does, and records it so that
        // close() stops it.
        ActivityController<T> controller = start(type, intent);
        opened.add(controller);
        return controller.get();
    }

    private static BackendDeviceModel storedDevice() {
        try {
            // The IOException is rethrown unchecked, so the lambdas passed to await() can call
            // this method.
            return preferences().moshiHelper.backendDeviceAdapter.fromJson(preferences().getString(DEVICE_KEY));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private File idFile(String id) {
        // The file name is the encrypted id with .hex added, in the app's files directory.
        return new File(app.getFilesDir(), AesCryptoKt.encrypt(id) + ".hex");
    }

    /** Events as an earlier run left them queued. */
    private static void queue(AnalyticsEventModel... events) {
        // Replaces any queue already stored, and commit() writes it at once, before the app reads
        // it.
        preferences().preferences.edit()
                .putString(EVENTS_KEY, preferences().moshiHelper.analyticsEventsAdapter.toJson(List.of(events)))
                .commit();
    }

    /** The app started anew on what is stored: a new Koin container built by the Application, as at launch. */
    private void restartApp() {
        // Screens are closed first so the started count returns to zero. Koin is stopped so that
        // onCreate() can build a new container, as a fresh launch would.
        close();
        GlobalContext.INSTANCE.stop();
        app.onCreate();
        idle(100);
    }

    private static void select(SettingsActivity settings, int spinner, int position) {
        ((AdapterView<?>) settings.findViewById(spinner)).setSelection(position);
        // Lets the selection's listeners run on the main looper.
        idle(100);
    }

    private static void startTrial(SettingsActivity settings) {
        settings.findViewById(R.id.btnStartTrial).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** Advances the main looper's clock at once, where no screen draws frames. */
    private static void advance(long millis) {
        // The clock moves in a single jump, where idle() would move it in 16 ms frame steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
