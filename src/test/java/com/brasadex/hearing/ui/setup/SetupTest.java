/*
 * Walks SetupActivity's first-start pages, whose position is the displayed child of the vfConsent
 * flipper, and checks what each page stores or starts. The helpers chain: atMicrophoneStep accepts
 * consent, atHeadphonesStep grants the microphone, and atHearingTestStep skips calibration. Each
 * helper asserts the page it stops on, so later tests begin from a known state. The microphone
 * request goes through a PekoActivity host that the test builds from the started intent and then
 * answers with a grant or a denial plus a rationale flag. Checks cover consent and crash-report
 * logging, the permission and setup flags, calibrated audio settings, hearing test history,
 * backend registration and where the next app start leads.
 */
package com.brasadex.hearing.ui.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.brasadex.hearing.AppTest;
import com.brasadex.hearing.R;
import com.brasadex.hearing.data.model.local.audio.AudioCalibrationModel;
import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;
import com.brasadex.hearing.ui.main.MainActivity;
import com.brasadex.hearing.ui.splash.SplashActivity;
import com.caldetia.peko.PekoActivity;

import app.audio.AudioServiceBackend;
import app.hearing.model.consent.ConsentModel;
import app.hearing.model.test.HearingTestResult;
import app.repository.backend.BackendRepository;

/** The setup screen from the first start: consent, microphone, headphones and calibration, hearing test. */
public class SetupTest extends AppTest {

    /**
     * Child indexes of the vfConsent flipper, compared with step(); they must follow the flipper's
     * child order.
     */
    private static final int CONSENT = 0;
    private static final int MICROPHONE = 1;
    private static final int HEADPHONES = 2;
    private static final int HEARING_TEST = 3;

    @Test
    public void consentLinksOpenTheirPagesUnpaidAdFreeStaysAndAcceptStoresTheChoiceWithCrashReportsOn() throws IOException {
        SetupActivity setup = start(SetupActivity.class, new Intent(app, SetupActivity.class)).get();
        assertEquals("https://home.vendor.example/terms-of-service/", openedUrl(setup, R.id.tvConsentTerms));
        assertEquals("https://home.vendor.example/privacy-policy/", openedUrl(setup, R.id.tvConsentPrivacyPolicy));
        assertEquals("https://firebase.google.com/terms/crashlytics/", openedUrl(setup, R.id.tvConsentCrashlytics));

        // Choosing to pay for ad-free without buying keeps setup on the consent page and stores no
        // consent at all.
        setup.findViewById(R.id.rbConsentPayForAdFree).performClick();
        setup.findViewById(R.id.btnConsentTermsFinish).performClick();
        idle(3000);
        assertEquals(CONSENT, step(setup));
        assertNull(preferences().getConsent());

        setup.findViewById(R.id.rbConsentAdRelevant).performClick();
        // The crashlytics switch starts off, so one click turns it on; the latest
        // FirebaseCrashlytics log line must show collection enabled.
        setup.findViewById(R.id.switchConsentCrashlytics).performClick();
        setup.findViewById(R.id.btnConsentTermsFinish).performClick();
        idle(100);
        assertEquals(MICROPHONE, step(setup));
        ConsentModel consent = preferences().getConsent();
        assertTrue(consent.seeRelevantAds);
        assertTrue(consent.crashlyticsEnabled);
        List<ShadowLog.LogItem> crashlytics = ShadowLog.getLogsForTag("FirebaseCrashlytics");
        assertEquals("collection enabled", crashlytics.get(crashlytics.size() - 1).msg);
    }

    @Test
    public void payingForAdFreeSavesConsentWithoutAdsOnceBoughtAndABuyerIsNotAskedAboutAds() throws IOException {
        SetupActivity setup = start(SetupActivity.class, new Intent(app, SetupActivity.class)).get();
        setup.findViewById(R.id.rbConsentPayForAdFree).performClick();
        setup.findViewById(R.id.switchConsentCrashlytics).performClick();
        // Once premium is bought, the same ad-free choice lets finish proceed and stores consent
        // without relevant ads.
        buyPremium();
        setup.findViewById(R.id.btnConsentTermsFinish).performClick();
        idle(3000);
        assertEquals(MICROPHONE, step(setup));
        assertFalse(preferences().getConsent().seeRelevantAds);
        assertTrue(preferences().getConsent().crashlyticsEnabled);

        // A fresh setup screen for a buyer hides both the ad choice and its policy text.
        SetupActivity again = start(SetupActivity.class, new Intent(app, SetupActivity.class)).get();
        assertEquals(View.GONE, again.findViewById(R.id.rgConsentAdRelevance).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tvAdsPolicyExplanation).getVisibility());
    }

    @Test
    public void microphoneGrantedInTheDialogMovesOnSetsTheFlagAndTheDeviceRegisters() {
        atHeadphonesStep();
        // A granted microphone shows no toast; the permission flag is set and the backend soon
        // holds a device id.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(preferences().isPermissionsCompleted());
        await("the backend registers the device", () -> get(BackendRepository.class).getBackendId() != null);
    }

    @Test
    public void microphoneDeniedShowsItsMessageAndDeniedForGoodLeadsToSettingsWhereAllowingCounts() {
        SetupActivity setup = atMicrophoneStep();
        // A denial with rationale allowed is a plain denial: a toast explains it and the page
        // stays on the microphone step.
        answerMicrophoneRequest(setup, false, true);
        String message = app.getString(R.string.need_recording_permission_error);
        await("the denial is explained", () -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MICROPHONE, step(setup));

        // A denial without rationale counts as denied for good, so the button turns into a way to
        // open the app's system settings.
        answerMicrophoneRequest(setup, false, false);
        await("the button turns to the settings", () -> app.getString(R.string.settings).equals(text(setup, R.id.btnPermissionsResolve)));
        setup.findViewById(R.id.btnPermissionsResolve).performClick();
        Intent settings = nextStarted(setup);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Granting in system settings and then returning with RESULT_CANCELED still moves on, so
        // the page depends on the permission itself rather than the result code.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(setup).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle(100);
        assertEquals(HEADPHONES, step(setup));
        assertTrue(preferences().isPermissionsCompleted());
        // Advances a minute of scheduler time before waiting for registration, then checks that
        // the server knows the new id.
        idle(60_000);
        await("the backend registers the device", () -> get(BackendRepository.class).getBackendId() != null);
        assertNotNull(server().getDevice(get(BackendRepository.class).getBackendId()));
    }

    @Test
    public void headphonesAreAskedForThenNamedAndCalibrationStoresTheAudioSettings() {
        SetupActivity setup = atHeadphonesStep();
        ViewFlipper calibration = setup.findViewById(R.id.vfCalibration);
        assertEquals(0, calibration.getDisplayedChild());
        assertEquals(View.VISIBLE, setup.findViewById(R.id.btnSetupSkip).getVisibility());

        // Plugging headphones flips vfCalibration to child 1 and names the device; unplugging
        // flips it back to 0.
        AudioDeviceInfo headphones = plug(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
        assertEquals(1, calibration.getDisplayedChild());
        assertEquals(app.getString(R.string.wired_headphones), text(setup, R.id.tvSetupConnectedHeadphonesName));
        unplug(headphones);
        assertEquals(0, calibration.getDisplayedChild());
        plug(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);

        // Removing these keys means any value found after calibration must have been written by
        // it; commit writes at once.
        preferences().preferences.edit().remove("KEY_API_TYPE").remove("KEY_SAMPLE_RATE").remove("KEY_CHANNEL_COUNT")
                .remove("KEY_AUDIO_RECORD_SOURCE").commit();
        setup.findViewById(R.id.btnSetupCalibrate).performClick();
        await("calibration ends", () -> step(setup) == HEARING_TEST);
        // Calibrating slot 0 again gives the device report to compare with. Its API type is stored
        // mapped: a report of 2 is stored as 0, and any other as 2.
        AudioCalibrationModel device = get(AudioServiceBackend.class).audioEngine.engines[0].calibrate();
        assertEquals(device.getApiType() == 2 ? 0 : 2, preferences().preferences.getInt("KEY_API_TYPE", -1));
        assertEquals(device.getSampleRate(), preferences().preferences.getInt("KEY_SAMPLE_RATE", -1));
        assertEquals(device.getChannelCount(), preferences().preferences.getInt("KEY_CHANNEL_COUNT", -1));
        assertEquals(device.getInputPreset(), preferences().preferences.getInt("KEY_AUDIO_RECORD_SOURCE", -1));
    }

    @Test
    public void hearingTestFromSetupCompletesSetupOpensMainAndTheNextStartGoesThere() throws IOException {
        SetupActivity setup = atHearingTestStep();
        plug(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
        setup.findViewById(R.id.btnSetupHearingTest).performClick();
        Intent opened = nextStarted(setup);
        // The hearing test activity is run from the intent setup started; back press sets its
        // result, which is passed to setup by hand through receiveResult.
        ActivityController<HearingTestActivity> test = takeHearingTest(opened);
        HearingTestResult result = test.get().getTestViewModel().currentResult;
        test.get().onBackPressed();
        shadowOf(setup).receiveResult(opened, shadowOf(test.get()).getResultCode(), shadowOf(test.get()).getResultIntent());
        idle(100);

        assertOpensMain(setup);
        List<HearingTestResult> history = preferences().getHearingTestHistory();
        assertEquals(1, history.size());
        // Results are compared through toEqualizerModel, so the stored entry must carry the same
        // equalizer settings as the finished test.
        assertEquals(result.toEqualizerModel(), history.get(0).toEqualizerModel());
        // With setup marked completed, a fresh splash screen must go straight to the main screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle(100);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void skippingTheHearingTestCompletesSetupWithoutAResult() throws IOException {
        SetupActivity setup = atHearingTestStep();
        // Skipping the test still completes setup and opens the main screen, with an empty
        // history.
        setup.findViewById(R.id.btnSetupHearingTestSkip).performClick();
        idle(100);
        assertOpensMain(setup);
        assertTrue(preferences().getHearingTestHistory().isEmpty());
    }

    private SetupActivity atMicrophoneStep() {
        SetupActivity setup = start(SetupActivity.class, new Intent(app, SetupActivity.class)).get();
        setup.findViewById(R.id.btnConsentTermsFinish).performClick();
        idle(100);
        assertEquals(MICROPHONE, step(setup));
        return setup;
    }

    private SetupActivity atHeadphonesStep() {
        SetupActivity setup = atMicrophoneStep();
        answerMicrophoneRequest(setup, true, false);
        await("the microphone step is done", () -> step(setup) == HEADPHONES);
        return setup;
    }

    private SetupActivity atHearingTestStep() {
        SetupActivity setup = atHeadphonesStep();
        setup.findViewById(R.id.btnSetupSkip).performClick();
        idle(100);
        assertEquals(HEARING_TEST, step(setup));
        return setup;
    }

    /** Allow asks the microphone through the permission host; the user answers the system dialog. */
    private void answerMicrophoneRequest(SetupActivity setup, boolean grant, boolean rationale) {
        // The button starts the permission host's activity; the test builds it from that intent,
        // because Robolectric only records started intents.
        setup.findViewById(R.id.btnPermissionsResolve).performClick();
        idle(100);
        PekoActivity host = Robolectric.buildActivity(PekoActivity.class, nextStarted(setup)).setup().get();
        idle(100);
        // The host must have asked with request code 931, which is also the code its result is
        // delivered with below.
        assertEquals(931, shadowOf(host).getLastRequestedPermission().requestCode);
        if (grant) {
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        // Set before the result is delivered, so the host reads this rationale flag when it sorts
        // a denial into plain or permanent.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, rationale);
        // Result 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, matching the grant flag.
        host.onRequestPermissionsResult(931, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{grant ? 0 : -1});
    }

    private void assertOpensMain(SetupActivity setup) {
        assertEquals(MainActivity.class.getName(), nextStarted(setup).getComponent().getClassName());
        // Opening the main screen must also finish setup and mark it completed, the flag the
        // splash screen reads.
        assertTrue(setup.isFinishing());
        assertTrue(preferences().isSetupCompleted());
    }

    private static String openedUrl(SetupActivity setup, int link) {
        setup.findViewById(link).performClick();
        return nextStarted(setup).getDataString();
    }

    private static int step(SetupActivity setup) {
        // Page position is the displayed child of vfConsent, matching the CONSENT to HEARING_TEST
        // constants.
        return ((ViewFlipper) setup.findViewById(R.id.vfConsent)).getDisplayedChild();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
