package com.brasadex.hearing.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioDeviceInfo;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kotlin.Pair;

import app.audio.engine.AudioEngineManager;
import app.consent.ConsentManager;
import app.ui.spinner.SpinnerAdapter2;
import app.audio.engine.AudioEngineImpl;
import com.brasadex.hearing.AppTest;
import com.brasadex.hearing.R;
import com.brasadex.hearing.data.local.audio.AudioEngineNativeImpl;
import com.brasadex.hearing.ui.hearing_test.history.HearingTestHistoryActivity;

public class SettingsTest extends AppTest {

    /**
     * Held across the test so closeAndRestoreStandInDevice can finish the activity that open()
     * started.
     */
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity settings;

    @After
    public void closeAndRestoreStandInDevice() {
        // The app counts started activities in a static, shared by the whole run.
        controller.pause().stop().destroy();
        // The native stand-in keeps its settings for the whole run: give it back its own defaults.
        device(48000, 2, 6);
        get(AudioEngineManager.class).audioEngineNativeImpl.setApiType(0);
        get(AudioEngineManager.class).audioEngineNativeImpl.setBufferSizeInBursts(2);
    }

    @Test
    public void eachSpinnerReachesTheEngineAndIsStoredAndTheBluetoothMicAndOpenSlTurnEachOtherOff() {
        open();
        AudioEngineManager engine = get(AudioEngineManager.class);
        AudioEngineImpl defaultEngine = engine.audioEngineDefaultImpl;
        SharedPreferences stored = preferences().preferences;

        // 44.1 kHz, mono, voice communication, 8 bursts
        select(R.id.spinnerSampleRate, 0);
        // Positions store these values: sample rate 0 stores 44100, channel count 0 stores 1,
        // input preset 2 stores source 7, and buffer size 4 stores 8 bursts, read back below from
        // both the engine and preferences.
        select(R.id.spinnerChannelCount, 0);
        select(R.id.spinnerInputPreset, 2);
        select(R.id.spinnerBufferSize, 4);
        assertEquals(44100, defaultEngine.getSampleRate());
        assertEquals(1, defaultEngine.getChannelCount());
        // The input preset is read through the engine's property delegate with properties[0];
        // position 2 of the spinner must come out as 7.
        assertEquals(7, defaultEngine.inputPresetSetting.getValue(defaultEngine, AudioEngineImpl.properties[0]));
        assertEquals(8, defaultEngine.getBufferSizeInBursts());
        assertEquals(44100, stored.getInt("KEY_SAMPLE_RATE", 0));
        assertEquals(1, stored.getInt("KEY_CHANNEL_COUNT", 0));
        assertEquals(7, stored.getInt("KEY_AUDIO_RECORD_SOURCE", 0));
        assertEquals(8, stored.getInt("KEY_BUFFER_SIZE", 0));
        // Choosing a fixed burst count turns auto-adjust off. The default of true makes a missing
        // key fail.
        assertFalse(stored.getBoolean("KEY_BUFFER_AUTO_ADJUST", true));

        // Picking OpenSL ES makes the native engine current, stores API type 1 and disables the
        // buffer size spinner.
        select(R.id.spinnerApiType, 1); // OpenSL ES
        assertSame(engine.audioEngineNativeImpl, engine.getCurrentAudioEngine());
        assertEquals(1, stored.getInt("KEY_API_TYPE", -1));
        assertFalse(settings.findViewById(R.id.spinnerBufferSize).isEnabled());

        CompoundButton bluetoothMic = settings.findViewById(R.id.switchPreferBluetoothMic);
        // Turning the Bluetooth mic on forces the API type back to Default, stored as 2 and shown
        // as "Default", with a toast naming the change.
        bluetoothMic.performClick();
        idle(100);
        assertEquals("Default", shown(R.id.spinnerApiType));
        assertSame(defaultEngine, engine.getCurrentAudioEngine());
        assertEquals(2, stored.getInt("KEY_API_TYPE", -1));
        assertTrue(stored.getBoolean("KEY_PREFER_BLUETOOTH_HEADSET_MIC", false));
        assertEquals(settings.getString(R.string.changed_audio_api_type_to_default), ShadowToast.getTextOfLatestToast());

        // The reverse rule: choosing OpenSL ES again turns the Bluetooth mic switch off, stores
        // false and shows its own toast.
        select(R.id.spinnerApiType, 1);
        assertFalse(bluetoothMic.isChecked());
        assertFalse(stored.getBoolean("KEY_PREFER_BLUETOOTH_HEADSET_MIC", true));
        assertEquals(settings.getString(R.string.disabled_bluetooth_mic), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSpinnerListWithItsOwnRowLayoutShowsEachNameInThatLayoutsTextView() {
        open();
        // A one-entry list with its own row layout and text view id. getDropDownView gets a null
        // convertView, so it has to build a fresh row.
        SpinnerAdapter2<Integer> list = new SpinnerAdapter2<>(List.of(new Pair<>(1, "One")), settings, new Integer[0],
                android.R.layout.simple_spinner_item, android.R.id.text1);
        TextView row = (TextView) list.getDropDownView(0, null, new FrameLayout(settings));
        assertEquals("One", row.getText().toString());
    }

    @Test
    public void calibrateAndRecalibrateStoreWhatTheDeviceReportsAndTheSpinnersShowIt() {
        open();
        // Without headphones the button shows no_headphones and is disabled; plugging wired
        // headphones enables it with the recalibrate label.
        TextView calibrate = settings.findViewById(R.id.btnSettingsCalibrate);
        assertEquals(settings.getString(R.string.no_headphones), calibrate.getText().toString());
        assertFalse(calibrate.isEnabled());
        AudioDeviceInfo headphones = plug(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
        assertEquals(settings.getString(R.string.recalibrate), calibrate.getText().toString());
        assertTrue(calibrate.isEnabled());
        // These choices differ from what calibration sets, so the asserts after it show that
        // calibration overrode them.
        select(R.id.spinnerBufferSize, 4); // 8 bursts
        select(R.id.spinnerApiType, 1); // OpenSL ES

        device(44100, 1, 7);
        calibrateWith(calibrate);
        assertShown("Default", "44.1 kHz", "Mono", "Voice communication", "Auto");
        SharedPreferences stored = preferences().preferences;
        assertEquals(2, stored.getInt("KEY_API_TYPE", -1));
        assertEquals(44100, stored.getInt("KEY_SAMPLE_RATE", 0));
        assertEquals(1, stored.getInt("KEY_CHANNEL_COUNT", 0));
        assertEquals(7, stored.getInt("KEY_AUDIO_RECORD_SOURCE", 0));
        assertTrue(stored.getBoolean("KEY_BUFFER_AUTO_ADJUST", false));

        // A second calibration with different values shows that the stored and shown settings
        // follow the latest report, not the first.
        device(48000, 2, 1);
        calibrateWith(calibrate);
        assertShown("Default", "48 kHz", "Stereo", "Default (unfiltered)", "Auto");
        assertEquals(48000, stored.getInt("KEY_SAMPLE_RATE", 0));
        assertEquals(2, stored.getInt("KEY_CHANNEL_COUNT", 0));
        assertEquals(1, stored.getInt("KEY_AUDIO_RECORD_SOURCE", 0));

        // Unplugging returns the button to its disabled no_headphones state.
        unplug(headphones);
        assertEquals(settings.getString(R.string.no_headphones), calibrate.getText().toString());
        assertFalse(calibrate.isEnabled());
    }

    @Test
    public void premiumPanelAsksBeforeTheTrialShowsItsEndAndBuyingUnpaidChangesNothing() throws Exception {
        // setUpUser and registeredDevice prepare a signed-in user and a device known to the
        // server; id is the key used to read that device's record back.
        setUpUser();
        String id = registeredDevice();
        open();
        TextView status = settings.findViewById(R.id.tvPremiumExplanation);
        // The offer text is compared after HTML conversion, as plain text the same way the view
        // displays it.
        String offer = Html.fromHtml(settings.getString(R.string.premium_explanation), Html.FROM_HTML_MODE_COMPACT).toString();
        View startTrial = settings.findViewById(R.id.btnStartTrial);
        View buy = settings.findViewById(R.id.btnBuyPremium);
        assertEquals(offer, status.getText().toString());
        assertTrue(startTrial.isShown() && buy.isShown() && buy.isEnabled());

        // Buying without a completed payment must leave the offer, the buy button and the absence
        // of a purchase token unchanged.
        buy.performClick();
        idle(1000);
        assertEquals(offer, status.getText().toString());
        assertTrue(buy.isShown());
        assertNull(preferences().preferences.getString("KEY_PURCHASE_TOKEN", null));

        startTrial.performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.start_trial_period_confirmation),
                ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        // Declining the confirmation must close the dialog without sending a trial start: the
        // server record gets no finishTrial value.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1000);
        // Lets background work finish first, so the null check below is not merely early.
        letRunningWorkFinish();
        assertFalse(question.isShowing());
        assertNull(server().getDevice(id).get("finishTrial"));
        assertEquals(offer, status.getText().toString());

        startTrial.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the status text must change away from the offer before the server's
        // finishTrial value is read.
        idle(100);
        await("trial status", 0, () -> !status.getText().toString().equals(offer));
        idle(1000);
        // The server's end time is parsed with a US-locale pattern that includes the zone offset.
        // It is then formatted as a short date with medium time, the form the status string must
        // contain.
        long end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss (Z)", Locale.US).parse((String) server().getDevice(id).get("finishTrial")).getTime();
        String date = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, Locale.US).format(end);
        assertEquals(settings.getString(R.string.trial_active_status_X, date), status.getText().toString());
        assertFalse(startTrial.isShown());
        // While the trial is active, the trial button and the ad-relevance choice are hidden.
        assertFalse(settings.findViewById(R.id.rgAdRelevance).isShown());
    }

    @Test
    public void adChoiceAndCrashReportsAreStoredAndUploadedLinksOpenAndTheInfoDialogOpensAndCloses() throws Exception {
        setUpUser();
        String id = registeredDevice();
        open();
        // The switch click turns crash reporting on while relevant ads stay off until the radio
        // button is clicked; each change must keep the other flag.
        settings.findViewById(R.id.switchCrashReports).performClick();
        assertTrue(preferences().getConsent().crashlyticsEnabled);
        assertFalse(preferences().getConsent().seeRelevantAds);
        settings.findViewById(R.id.rbAdRelevant).performClick();
        assertTrue(get(ConsentManager.class).getConsent().seeRelevantAds);
        assertTrue(preferences().getConsent().crashlyticsEnabled);
        // Advances 31 seconds of scheduler time before waiting for the upload. The server nests
        // the flags under "preferences" with its own key names.
        idle(31_000);
        await("consent uploaded", 0, () -> server().getPreferences(id) != null);
        Map<?, ?> uploaded = (Map<?, ?>) ((Map<?, ?>) server().getPreferences(id)).get("preferences");
        assertEquals(true, uploaded.get("showRelevantAds"));
        assertEquals(true, uploaded.get("crashReporting"));

        // Each link click must start an intent whose data string is that page's address.
        assertOpens(R.id.tvTermsOfService, "https://home.vendor.example/terms-of-service/");
        assertOpens(R.id.tvPrivacyPolicy, "https://home.vendor.example/privacy-policy/");
        assertOpens(R.id.tvCrashReportingPolicy, "https://firebase.google.com/terms/crashlytics/");
        // The help menu item opens the manual through an embedded document viewer address.
        shadowOf(settings).clickMenuItem(R.id.menu_help);
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=https://files.example//api/files/Manual.pdf",
                nextStarted(settings).getDataString());

        // The positive button dismisses the info dialog, and a second click shows the same dialog
        // instance again.
        settings.findViewById(R.id.ivSettingsInfo).performClick();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals(settings.getString(R.string.audio_settings),
                ((TextView) info.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(info.isShowing());
        settings.findViewById(R.id.ivSettingsInfo).performClick();
        assertTrue(info.isShowing());
    }

    @Test
    public void hearingTestsOpensTheHistory() {
        open();
        settings.findViewById(R.id.btnHearingTest).performClick();
        assertEquals(HearingTestHistoryActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    private void open() {
        // Starts with a null intent; AppTest's start supplies the controller kept for teardown.
        controller = start(SettingsActivity.class, null);
        settings = controller.get();
    }

    private void select(int spinner, int position) {
        ((AdapterView<?>) settings.findViewById(spinner)).setSelection(position);
        // Idling lets the spinner's selection listener run before the test reads the engine or
        // preferences.
        idle(100);
    }

    private String shown(int spinner) {
        return (String) ((AdapterView<?>) settings.findViewById(spinner)).getSelectedItem();
    }

    private void assertShown(String apiType, String sampleRate, String channels, String inputSource, String bufferSize) {
        assertEquals(apiType, shown(R.id.spinnerApiType));
        assertEquals(sampleRate, shown(R.id.spinnerSampleRate));
        assertEquals(channels, shown(R.id.spinnerChannelCount));
        assertEquals(inputSource, shown(R.id.spinnerInputPreset));
        assertEquals(bufferSize, shown(R.id.spinnerBufferSize));
    }

    private void calibrateWith(TextView calibrate) {
        View progress = settings.findViewById(R.id.pbSettingsCalibrate);
        calibrate.performClick();
        // Calibration runs in the background, and the progress bar hiding marks its end.
        await("calibration", 0, () -> !progress.isShown());
        idle(100);
    }

    /** What the stand-in device reports when calibrated: its sample rate, channels and input source. */
    private static void device(int sampleRate, int channels, int inputSource) {
        // Static so the @After method can reuse it; it sets the three values on the native engine
        // object that calibration reads.
        AudioEngineNativeImpl device = get(AudioEngineManager.class).audioEngineNativeImpl;
        device.setSampleRate(sampleRate);
        device.setChannelCount(channels);
        device.setInputPreset(inputSource);
    }

    private void assertOpens(int link, String url) {
        settings.findViewById(link).performClick();
        assertEquals(url, nextStarted(settings).getDataString());
    }
}
