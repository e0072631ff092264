/*
 * Drives the hearing-test screen through its pages (0 setup, 1 running, 2 result) with simulated
 * headphones and touches. It checks texts, colours, the chart, the stored equalizer and the
 * activity result. A test runs 14 bands, seven frequencies from 125 Hz to 8 kHz for the left ear
 * and then the right, each with a loudness that rises to 84 over RISE_MS. answer taps every band,
 * and for bands listed as heard late it first shifts the band's time window so its loudness reads
 * full. toneListener decodes every buffer the audio track writes into left and right peaks, so
 * tests can tell which ear is sounding. openTest and showStored close any previous screen, and
 * closeScreen also runs after each test.
 */
package com.brasadex.hearing.ui.hearing_test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.appcompat.app.AlertDialog;

import app.hearing.audio.test.HearingTestHelper;
import app.hearing.model.test.HearingTestEntry;
import app.hearing.model.test.HearingTestResult;
import app.hearing.model.test.HearingTestState.RunningTestState;

import com.brasadex.hearing.AppTest;
import com.brasadex.hearing.R;
import com.brasadex.hearing.data.model.local.audio.AudioSide;
import com.brasadex.hearing.data.model.local.equalizer.BandModel;
import com.brasadex.hearing.data.model.local.equalizer.EqualizerModel;
import com.brasadex.hearing.ui.hearing_test.premium.GetPremiumActivity;
import com.brasadex.hearing.util.helpers.hearing_test.HearingTestChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.google.android.material.chip.Chip;

/**
 * The hearing-test screen from its own views. The tone rises on the helper's audio thread by the wall clock
 * (System.currentTimeMillis, which Robolectric does not drive in app classes): the tests wait for it briefly, or move
 * a band's window back by the time the user would have listened.
 */
public class HearingTestTest extends AppTest {

    /**
     * Time for a band's loudness to rise from 0 to 84, which is 84 / 16800 = 0.005 per
     * millisecond, or 5 per second.
     */
    private static final long RISE_MS = 16800;

    /**
     * The screen currently open, or null when none is, so closeScreen can safely run twice.
     */
    private ActivityController<HearingTestActivity> screen;
    /** Peak sample of the last tone buffer written, left and right. */
    private final AtomicIntegerArray peaks = new AtomicIntegerArray(2);
    /**
     * Reads the bytes as 16-bit little-endian stereo: four bytes a frame, left then right, with
     * the low byte masked and the high byte shifted. Each buffer overwrites both peaks, so a
     * silent buffer sets them back to 0.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener toneListener = (track, data, format) -> {
        int left = 0;
        int right = 0;
        // The condition frame + 3 < length skips a trailing partial frame.
        for (int frame = 0; frame + 3 < data.length; frame += 4) {
            // The signed high byte keeps the sign: bytes 0x18 and 0xFC give -1000, and so a peak
            // of 1000.
            left = Math.max(left, Math.abs((short) ((data[frame] & 0xff) | data[frame + 1] << 8)));
            right = Math.max(right, Math.abs((short) ((data[frame + 2] & 0xff) | data[frame + 3] << 8)));
        }
        // The listener runs on the thread writing audio while the test thread reads, hence the
        // atomic array.
        peaks.set(0, left);
        peaks.set(1, right);
    };

    @After
    public void closeScreen() {
        // Removed before the screen closes, so no later write reaches this listener.
        ShadowAudioTrack.removeAudioDataListener(toneListener);
        if (screen != null) {
            // Takes the screen through its lifecycle to destroy, then forgets it.
            screen.pause().stop().destroy();
            screen = null;
        }
    }

    @Test
    public void testRisesPerEarAndFrequencyPausesStepsBackAndRestartsOnHeadsetChange() {
        HearingTestActivity activity = openTest();
        View startButton = activity.findViewById(R.id.btnHearingTestStart);
        // Without headphones the test cannot start.
        assertFalse(startButton.isEnabled());
        assertEquals(app.getString(R.string.headphones_not_connected), text(activity, R.id.tvHearingTestHeadphoneTitle));

        plug(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
        assertTrue(startButton.isEnabled());
        assertEquals(app.getString(R.string.wired_headphones), text(activity, R.id.tvHearingTestHeadphoneTitle));

        // Listening starts only now, so the peaks reflect the test tones alone.
        ShadowAudioTrack.addAudioDataListener(toneListener);
        startButton.performClick();
        idle(100);
        HearingTestHelper helper = activity.getTestViewModel().hearingTestHelper;
        // Page 1 is the running test.
        assertEquals(1, page(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivHearingTestControl).getVisibility());
        assertEquals("125 Hz", text(activity, R.id.tvHearingTestFrequency));
        // The ear under test is drawn at full alpha and the other is dimmed to 0.38.
        assertEquals(1f, activity.findViewById(R.id.ivHearingTestLeft).getAlpha(), 0f);
        assertEquals(0.38f, activity.findViewById(R.id.ivHearingTestRight).getAlpha(), 0f);
        // Step 0 is the left ear's 125 Hz band, whose loudness rises on the wall clock.
        RunningTestState first = band(helper, 0);
        waitFor(() -> first.getLoudness() > 0.5f);
        // While the left ear is tested, sound comes only in the left channel.
        waitFor(() -> peaks.get(0) > 0);
        assertEquals(0, peaks.get(1));

        // Pause holds the rise; resume continues from the same loudness.
        ImageView control = activity.findViewById(R.id.ivHearingTestControl);
        // The control shows pause while the test runs and play while it is paused.
        assertEquals(R.drawable.ic_pause_dark_toolbar, shadowOf(control.getDrawable()).getCreatedFromResId());
        control.performClick();
        idle(50);
        assertEquals(R.drawable.ic_play_dark_toolbar, shadowOf(control.getDrawable()).getCreatedFromResId());
        // Loudness is read at the moment of pausing, and after a real 600 ms sleep it must be
        // unchanged.
        float held = first.getLoudness();
        sleep(600);
        assertEquals(held, first.getLoudness(), 0f);
        long resumed = System.currentTimeMillis();
        control.performClick();
        waitFor(() -> first.getLoudness() > held);
        // Had the 600 ms pause counted, the tone would be 3 dB louder than the time since resuming allows.
        float maxRise = (System.currentTimeMillis() - resumed) * 84f / RISE_MS + 1f;
        assertTrue(first.getLoudness() - held <= maxRise);

        // "I hear it" moves on, the left ear's frequencies first, then the right's.
        tap(activity);
        idle(50);
        assertEquals("250 Hz", text(activity, R.id.tvHearingTestFrequency));
        // Six more taps reach step 7, the right ear's first band.
        for (int step = 1; step < 7; step++) {
            tap(activity);
        }
        idle(50);
        assertEquals("125 Hz", text(activity, R.id.tvHearingTestFrequency));
        assertEquals(0.38f, activity.findViewById(R.id.ivHearingTestLeft).getAlpha(), 0f);
        assertEquals(1f, activity.findViewById(R.id.ivHearingTestRight).getAlpha(), 0f);
        // The tone moves to the right channel; the test waits because the audio thread writes on
        // its own schedule.
        waitFor(() -> peaks.get(0) == 0 && peaks.get(1) > 0);

        // Back steps back to the left ear's last band.
        activity.onBackPressed();
        idle(50);
        // Step 6 is the left ear's 8 kHz band.
        assertEquals("8 kHz", text(activity, R.id.tvHearingTestFrequency));
        assertEquals(1f, activity.findViewById(R.id.ivHearingTestLeft).getAlpha(), 0f);
        // The helper's step follows the screen on another thread.
        waitFor(() -> helper.currentStep == 6);
        waitFor(() -> peaks.get(0) > 0 && peaks.get(1) == 0);

        // Other headphones start the test again.
        plug(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP);
        assertEquals(0, page(activity));
        assertEquals(app.getString(R.string.hearing_test_headphones_changed), ShadowToast.getTextOfLatestToast());
        // The helper goes back to step 0 and stops.
        assertEquals(0, helper.currentStep);
        assertFalse(helper.running);
    }

    @Test
    public void resultShowsEarScoresSummaryAndChartThatTogglesEarsAndSwitchesLabelOnTap() {
        // Bands 2 and 4 are the left ear's 500 Hz and 2 kHz, and band 13 is the right ear's 8 kHz;
        // all three are heard only at 84.
        HearingTestActivity activity = runTest(2, 4, 13);
        assertEquals(2, page(activity));
        assertEquals(app.getString(R.string.test_results), activity.getSupportActionBar().getTitle());
        TextView left = activity.findViewById(R.id.tvLeftEarCapacity);
        TextView right = activity.findViewById(R.id.tvRightEarCapacity);
        // Two of seven left bands at 84 score 74% in orange, and one of seven right bands scores
        // 87% in green.
        assertEquals("74%", left.getText().toString());
        assertEquals(app.getColor(R.color.orange), left.getCurrentTextColor());
        assertEquals("87%", right.getText().toString());
        assertEquals(app.getColor(R.color.green), right.getCurrentTextColor());
        // Only the left ear is named, followed by the plain recommendation.
        assertEquals(app.getString(R.string.hearing_left_ear_slight_loss) + app.getString(R.string.hearing_recommend_apply_settings),
                text(activity, R.id.tvHearingTestSummary));

        HearingTestChart chart = activity.findViewById(R.id.chartHearingTest);
        CombinedData data = chart.getData();
        // The test expects data set 0 to hold the left ear's points with the sign flipped, so 84
        // at index 2 (500 Hz) shows as -84. Data set 1 holds the right ear's points, where index 6
        // is 8 kHz.
        assertEquals(-84f, data.getDataSetByIndex(0).getEntryForIndex(2).getY(), 0f);
        assertEquals(-84f, data.getDataSetByIndex(1).getEntryForIndex(6).getY(), 0f);
        Chip leftChip = activity.findViewById(R.id.chipLeftEar);
        // The left chip hides sets 0 and 2 and the right chip hides sets 1 and 3; a second tap on
        // a chip shows them again.
        leftChip.performClick();
        assertEquals("[false, true, false, true]", visibility(data));
        leftChip.performClick();
        activity.<Chip>findViewById(R.id.chipRightEar).performClick();
        assertEquals("[true, false, true, false]", visibility(data));
        activity.<Chip>findViewById(R.id.chipRightEar).performClick();
        assertEquals("[true, true, true, true]", visibility(data));

        // The left ear's 500 Hz candle runs from -100 up to its 15 dB gain; the test points at 125 Hz sit near 0.
        tapChart(chart, 2, -50);
        // The label names the kind of entry that was touched.
        assertEquals(app.getString(R.string.equalization_colon), text(activity, R.id.tvHearingTestEarFilter));
        // At 125 Hz, 0 dB falls on the left ear's test point, which was heard almost at once.
        tapChart(chart, 0, 0);
        assertEquals(app.getString(R.string.test_result_colon), text(activity, R.id.tvHearingTestEarFilter));
    }

    @Test
    public void applyUnpaidOpensGetPremiumApplyPaidStoresTheEqualizerAndDoneReturnsTheResult() throws Exception {
        HearingTestActivity unpaid = runTest(2, 4, 13);
        unpaid.findViewById(R.id.btnHearingTestApply).performClick();
        // Without premium, Apply starts the premium screen for a result with request code 102 and
        // leaves this screen open.
        ShadowActivity.IntentForResult premium = shadowOf(unpaid).getNextStartedActivityForResult();
        assertEquals(GetPremiumActivity.class.getName(), premium.intent.getComponent().getClassName());
        assertEquals(102, premium.requestCode);
        // The result is kept on the view model, and the same entries go to the premium screen.
        HearingTestResult result = unpaid.getTestViewModel().currentResult;
        assertEquals(result.entries, premium.intent.<HearingTestResult>getParcelableExtra("KEY_HEARING_TEST_RESULT").entries);
        assertFalse(unpaid.isFinishing());
        assertFalse(preferences().isEqualizerEnabled());

        // Done asks first when an ear lost hearing: Cancel stays, Yes returns the result.
        unpaid.findViewById(R.id.btnHearingTestExit).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(50);
        assertFalse(confirm.isShowing());
        assertFalse(unpaid.isFinishing());
        unpaid.findViewById(R.id.btnHearingTestExit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertTrue(unpaid.isFinishing());
        // Yes finishes the screen with RESULT_OK and the result.
        assertReturned(unpaid, result);

        buyPremium();
        // With premium bought, a second run over the same bands should apply the settings and
        // finish at once.
        HearingTestActivity paid = runTest(2, 4, 13);
        // Waits for the premium state to load before Apply reads it.
        waitFor(() -> paid.getTestViewModel().premiumAccessRepository.getState().isTimed());
        paid.findViewById(R.id.btnHearingTestApply).performClick();
        idle(100);
        assertTrue(paid.isFinishing());
        assertReturned(paid, paid.getTestViewModel().currentResult);
        assertEquals(app.getString(R.string.new_audio_settings_applied), ShadowToast.getTextOfLatestToast());
        assertTrue(preferences().isEqualizerEnabled());
        EqualizerModel equalizer = preferences().getEqualizerModel();
        // Left ear 500 Hz and 2 kHz, right ear 8 kHz heard at full loudness: full gain there, none elsewhere.
        assertEquals("[31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000]", frequencies(equalizer.getBandsLeft()));
        // Index 4 is 500 Hz and index 6 is 2 kHz. Bands with no test point, 31, 62 and 16000 Hz,
        // stay at 0 here.
        assertArrayEquals(new double[]{0, 0, 0, 0, 15, 0, 15, 0, 0, 0}, levels(equalizer.getBandsLeft()), 0.1);
        assertArrayEquals(new double[]{0, 0, 0, 0, 0, 0, 0, 0, 15, 0}, levels(equalizer.getBandsRight()), 0.1);
        // The better right ear (87% against 74%) is turned down towards the left.
        assertEquals(1f, preferences().getLeftChannelGain(), 0f);
        // The right channel's gain is matched within 0.01.
        assertEquals(0.85f, preferences().getRightChannelGain(), 0.01f);
    }

    @Test
    public void storedResultOpensReadOnly() {
        // Left ear 25 dB everywhere, right ear 5.
        HearingTestActivity activity = showStored(stored(25, 5, 0));
        assertEquals(2, page(activity));
        assertEquals("73%", text(activity, R.id.tvLeftEarCapacity));
        assertEquals("95%", text(activity, R.id.tvRightEarCapacity));
        // A stored result is shown without Done, Apply or the play control.
        assertEquals(View.GONE, activity.findViewById(R.id.btnHearingTestExit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnHearingTestApply).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivHearingTestControl).getVisibility());
        // All four chart data sets are built for a stored result as well.
        assertEquals(4, activity.<HearingTestChart>findViewById(R.id.chartHearingTest).getData().getDataSets().size());
    }

    @Test
    public void summaryNamesEachEarsLossAndColoursScoresByBand() {
        // Per-ear loudness 5, 25, 42, 65 dB scores 95%, 73%, 54%, 26%.
        int green = app.getColor(R.color.green);
        int orange = app.getColor(R.color.orange);
        int red = app.getColor(R.color.red);
        // Only the left score and its colour are checked; the summary covers both ears.
        assertSummary(5, 5, "95%", green, app.getString(R.string.hearing_no_loss));
        // When both ears are equal, the summary names them together.
        assertSummary(25, 25, "73%", orange, app.getString(R.string.hearing_both_ears_slight_loss));
        assertSummary(42, 42, "54%", orange, app.getString(R.string.hearing_both_ears_moderate_loss));
        assertSummary(65, 65, "26%", red, app.getString(R.string.hearing_both_ears_severe_loss));
        // With the left ear at no loss, only the right ear is named, followed by the plain
        // recommendation.
        assertSummary(5, 42, "95%", green,
                app.getString(R.string.hearing_right_ear_moderate_loss) + app.getString(R.string.hearing_recommend_apply_settings));
        // A severe ear gets both ears named and the stronger recommendation.
        assertSummary(65, 25, "26%", red, app.getString(R.string.hearing_left_ear_severe_loss)
                + app.getString(R.string.hearing_right_ear_slight_loss) + app.getString(R.string.hearing_highly_recommend_apply_settings));
    }

    @Test
    public void backAtTheFirstBandOrUnpluggingReturnsToSetup() {
        HearingTestActivity activity = openTest();
        // plug returns the device so the same one can be unplugged later.
        AudioDeviceInfo headphones = plug(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
        HearingTestHelper helper = activity.getTestViewModel().hearingTestHelper;
        activity.findViewById(R.id.btnHearingTestStart).performClick();
        // One tap reaches step 1. The first back returns to step 0, and the second leaves the
        // running page.
        tap(activity);
        activity.onBackPressed();
        waitFor(() -> helper.currentStep == 0);
        activity.onBackPressed();
        idle(50);
        assertEquals(0, page(activity));
        // Backing out of the first band stops the test but keeps the activity open.
        assertFalse(helper.running);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btnHearingTestStart).performClick();
        tap(activity);
        // Unplugging mid-test returns to setup with start disabled.
        unplug(headphones);
        assertEquals(0, page(activity));
        assertFalse(activity.findViewById(R.id.btnHearingTestStart).isEnabled());
        assertEquals(0, helper.currentStep);
        assertFalse(helper.running);
    }

    @Test
    public void aGoodResultOutlastsUnpluggingAndDoneReturnsItWithoutAsking() {
        HearingTestActivity activity = openTest();
        AudioDeviceInfo headphones = plug(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
        // Every band is answered at once, which gives a full score and nothing to confirm.
        answer(activity);
        // Unplugging after the result leaves the result page in place.
        unplug(headphones);
        assertEquals(2, page(activity));
        assertEquals("100%", text(activity, R.id.tvLeftEarCapacity));
        activity.findViewById(R.id.btnHearingTestExit).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
        assertReturned(activity, activity.getTestViewModel().currentResult);
    }

    private void assertSummary(float left, float right, String leftScore, int leftColour, String summary) {
        // Each call opens a new screen, and showStored closes the previous one.
        HearingTestActivity activity = showStored(stored(left, right, 0));
        TextView score = activity.findViewById(R.id.tvLeftEarCapacity);
        assertEquals(leftScore, score.getText().toString());
        assertEquals(leftColour, score.getCurrentTextColor());
        assertEquals(summary, text(activity, R.id.tvHearingTestSummary));
    }

    private static void assertReturned(HearingTestActivity activity, HearingTestResult result) {
        // Checks what a finished screen hands back to the screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        HearingTestResult returned = shadowOf(activity).getResultIntent().getParcelableExtra("KEY_HEARING_TEST_ADD_RESULT");
        assertEquals(result.entries, returned.entries);
        // Seven frequencies for each of the two ears make 14 entries.
        assertEquals(14, returned.entries.size());
    }

    /** A stored result: every band of an ear heard at the given loudness. */
    static HearingTestResult stored(float left, float right, long timestamp) {
        // Left entries first, each ear from 125 Hz to 8 kHz, the same order the running test steps
        // through.
        List<HearingTestEntry> entries = new ArrayList<>();
        for (AudioSide side : new AudioSide[]{AudioSide.LEFT, AudioSide.RIGHT}) {
            for (float frequency : new float[]{125, 250, 500, 1000, 2000, 4000, 8000}) {
                entries.add(new HearingTestEntry(frequency, side == AudioSide.LEFT ? left : right, side));
            }
        }
        // The history screen shows this device name in its subtitle.
        return new HearingTestResult(entries, "Wired headphones", timestamp);
    }

    private HearingTestActivity showStored(HearingTestResult result) {
        // Keeps at most one screen open.
        closeScreen();
        screen = start(HearingTestActivity.class,
                new Intent(app, HearingTestActivity.class).putExtra("KEY_HEARING_TEST_SHOW_RESULT", result));
        return screen.get();
    }

    private static String frequencies(List<BandModel> bands) {
        // Compared as the list's text form, for example [31, 62, ...].
        return bands.stream().map(BandModel::getFrequency).collect(Collectors.toList()).toString();
    }

    private static double[] levels(List<BandModel> bands) {
        return bands.stream().mapToDouble(BandModel::getLevel).toArray();
    }

    /**
     * Runs a whole test on new headphones from the start button: the bands listed (0-6 left ear, 7-13 right ear,
     * each 125 Hz to 8 kHz) are heard only at full loudness, the others at once.
     */
    private HearingTestActivity runTest(int... heardLate) {
        HearingTestActivity activity = openTest();
        plug(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
        answer(activity, heardLate);
        return activity;
    }

    /** Starts the test and answers every band; see {@link #runTest}. */
    private static void answer(HearingTestActivity activity, int... heardLate) {
        // Start works only once headphones are already plugged in.
        activity.findViewById(R.id.btnHearingTestStart).performClick();
        HearingTestHelper helper = activity.getTestViewModel().hearingTestHelper;
        // 14 steps: 0-6 for the left ear and 7-13 for the right.
        for (int step = 0; step < 14; step++) {
            // Effectively final copy for the lambdas below.
            int current = step;
            if (Arrays.stream(heardLate).anyMatch(late -> late == current)) {
                // The band's rise runs on the wall clock: its window is moved back by the whole rise.
                RunningTestState band = band(helper, step);
                // Waits until the helper has reached this band and the band is no longer pending,
                // so its times can be moved.
                waitFor(() -> helper.currentStep == current && !band.pending);
                // Moving both ends back by RISE_MS makes the wall clock read as if the whole rise
                // had already passed.
                band.startTime -= RISE_MS;
                band.endTime -= RISE_MS;
                // Exact equality relies on the loudness stopping at 84 once its window has passed.
                waitFor(() -> band.getLoudness() == 84f);
            }
            tap(activity);
        }
        // Gives the result page time to be built after the last band.
        idle(500);
    }

    private static String visibility(CombinedData data) {
        // The visibility flag of every data set in order, as text.
        return data.getDataSets().stream().map(set -> set.isVisible()).collect(Collectors.toList()).toString();
    }

    /** A finger on the chart at the given frequency index and dB value. */
    private static void tapChart(HearingTestChart chart, float x, float y) {
        float[] point = {x, y};
        // Converts the chart values to screen pixels in place, using the left axis.
        chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(point);
        touch(chart, point[0], point[1]);
    }

    private HearingTestActivity openTest() {
        closeScreen();
        screen = start(HearingTestActivity.class, new Intent(app, HearingTestActivity.class));
        return screen.get();
    }

    private static RunningTestState band(HearingTestHelper helper, int step) {
        // The cast fails if the band is not in its running state.
        return (RunningTestState) helper.bands.get(step);
    }

    /** "I hear it": a finger on the tap area. */
    private static void tap(HearingTestActivity activity) {
        // Any point on the tap area counts.
        touch(activity.findViewById(R.id.viewTap), 10, 10);
    }

    private static void touch(View view, float x, float y) {
        // Uses Robolectric's uptime clock; down and up share one time so the touch is a tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(HearingTestActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int page(HearingTestActivity activity) {
        // The displayed page: 0 is setup, 1 the running test and 2 the result.
        return ((ViewFlipper) activity.findViewById(R.id.vfHearingTest)).getDisplayedChild();
    }

    /** Waits for work on real threads (the tone, Dispatchers.IO). */
    static void waitFor(BooleanSupplier condition) {
        // Static so that HearingTestHistoryTest can wait the same way.
        await("the tone or a background request moves on", condition);
    }

    private static void sleep(long millis) {
        try {
            // A real sleep, because a band's rise follows the wall clock, which Robolectric does
            // not drive.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
