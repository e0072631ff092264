/*
 * Drives the main screen of MainScreenHarness while its simulated microphone plays the tone, and
 * checks the running engine's outputs against numbers derived from the tone's amplitude: the
 * measured loudness, the two spectrum curves of the effects sheet, the visualizer level and the
 * left and right gains. Each test opens the screen itself through open, play or openVolumeSheet
 * and moves controls through the harness's tap, turn and slide. It then waits with waitFor,
 * because the engine updates on its own thread. The helpers at the end read the engine's loudness
 * and thread, send a system volume broadcast and pick values out of chart data sets.
 */
package com.brasadex.hearing.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import com.android.billingclient.api.TestPurchases;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.audio.engine.AudioEngineImpl;
import app.audio.engine.PlayMode;
import com.brasadex.hearing.R;
import com.brasadex.hearing.util.helpers.Croller;

/** The microphone's tone through the running engine: loudness, spectrum, meter, dials and ear volumes. */
public class LiveProcessingTest extends MainScreenHarness {

    /** The engine's loudness of the tone: its variance against full scale, plus 0.6 dB. */
    private static final double TONE_DB = 10 * Math.log10(TONE_AMPLITUDE * TONE_AMPLITUDE / 2.0 / (1 << 30)) + 0.6;

    @Test
    public void toneGetsLouderWithAmplificationQuieterWithAnEarGainAndIsAnalyzedBeforeAndAfterTheFilters() {
        play(true);
        // With amplitude 3000, TONE_DB is 10·log10(4,500,000 / 2^30) + 0.6 ≈ -23.2 dB, and the
        // engine must report it within 0.3 dB.
        assertEquals(TONE_DB, loudness(), 0.3);

        tap(R.id.ivVolume);
        // The test expects dial position 50 to multiply the signal by 3, which adds 20·log10(3) ≈
        // 9.54 dB, so the target is about -13.6 dB.
        turn(R.id.controlVolumeAmplification, 50);
        double amplified = TONE_DB + 20 * Math.log10(3);
        waitFor(() -> Math.abs(loudness() - amplified) < 0.3);
        slide(R.id.sbLeftVolume, 50);
        // A left gain of 0.5 quarters the left channel's power while the right stays at 1, so the
        // mean power falls by 10·log10((0.25 + 1) / 2) ≈ -2.04 dB, to about -15.7 dB.
        waitFor(() -> Math.abs(loudness() - amplified - 10 * Math.log10((0.25 + 1) / 2)) < 0.3);
        // The seek bar's 50 reaches the audio thread as 0.5 and is also written to preferences.
        assertEquals(0.5f, thread().leftGain, 0);
        assertEquals(0.5f, preferences().getLeftChannelGain(), 0);

        tap(R.id.ivCloseVolumeSheet);
        tap(R.id.ivEqualizer);
        tap(R.id.switchTitleEqualizer);
        LineChart spectrum = view(R.id.chartMagnitudes);
        // Waits until the chart holds both curves and the first curve's peak tops -40 dB, so the
        // loop below reads a frame that contains the tone.
        waitFor(() -> spectrum.getData() != null && spectrum.getData().getDataSets().size() == 2
                && peak(spectrum.getData().getDataSetByIndex(0)).getY() > -40);
        for (int set = 0; set < 2; set++) {
            Entry peak = peak(spectrum.getData().getDataSetByIndex(set));
            // The x axis is log2 of frequency, so the 1 kHz tone peaks at log2(1000) ≈ 9.97.
            assertEquals(Math.log(1000) / Math.log(2), peak.getX(), 0.1);
            // Both curves must peak near the tone's level in 16-bit full scale, 20·log10(3000 /
            // 32768) ≈ -20.8 dB, within 2 dB, even though the signal was amplified threefold.
            assertEquals(20 * Math.log10(TONE_AMPLITUDE / 32768.0), peak.getY(), 2);
        }
    }

    @Test
    public void visualizerFollowsTheLoudnessAndFallsToItsFloorWhileMuted() {
        // Runs as a free user; idle(100) gives the visualizer time to receive levels.
        play(false);
        LineChart visualizer = view(R.id.chartVisualizer);
        idle(100);
        assertEquals(1f, visualizer.getAlpha(), 0);
        float level = newest(visualizer);
        assertEquals(viewModel().toLoudnessLevel(loudness()), level, level * 0.02);
        // The level is the cube of 100 plus the loudness in dB: (100 - 23.2)^3 ≈ 453,000, checked
        // within 2%.
        assertEquals(Math.pow(100 + TONE_DB, 3), level, level * 0.02);
        // The second data set mirrors the first below zero; its entry 299 must hold the negated
        // level.
        assertEquals(-level, visualizer.getData().getDataSetByIndex(1).getEntryForIndex(299).getY(), level * 0.02);

        // Conversation mode is selected because the mute button is visible only there.
        uiMode(1);
        touch(view(R.id.ivMute), MotionEvent.ACTION_DOWN, 1, 1);
        idle(100);
        // While the button is held, the newest level is exactly 1000, the visualizer's floor.
        assertEquals(1000f, newest(visualizer), 0);
        touch(view(R.id.ivMute), MotionEvent.ACTION_UP, 1, 1);
        idle(100);
        // Releasing the button brings back the earlier level within 2%.
        assertEquals(level, newest(visualizer), level * 0.02);
    }

    @Test
    public void dialsSetTheMusicStreamVolumeAndStoreTheAmplification() {
        // The volume sheet holds both dials and opens for a free user too.
        openVolumeSheet(false);
        turn(R.id.controlVolumeSystem, 9);
        // The system dial's value becomes the music stream volume one to one.
        assertEquals(9, audioManager().getStreamVolume(AudioManager.STREAM_MUSIC));
        turn(R.id.controlVolumeAmplification, 75);
        // Dial position 75 stores an amplification of 4, both in preferences and in the engine
        // manager's field.
        assertEquals(4f, preferences().getAudioAmplification(), 0);
        assertEquals(4f, service().audioEngine.audioAmplification, 0);
    }

    @Test
    public void volumeKeysMoveTheSystemDialOnlyForTheMusicStream() {
        open(false);
        Croller dial = view(R.id.controlVolumeSystem);
        audioManager().setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        // The dial reads the stream volume when the broadcast names STREAM_MUSIC.
        volumeChanged(AudioManager.STREAM_MUSIC);
        assertEquals(4, dial.getProgress());
        audioManager().setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        // A broadcast for the ring stream leaves the dial at 4, although the music volume is now
        // 7.
        volumeChanged(AudioManager.STREAM_RING);
        assertEquals(4, dial.getProgress());
    }

    @Test
    public void earVolumesArePremiumAndTheChosenOnesSurviveARecordingsTest() {
        openVolumeSheet(false);
        // For a free user the ear-volume controls are hidden and a notice takes their place.
        assertEquals(View.INVISIBLE, view(R.id.groupSeparateVolumeControls).getVisibility());
        assertEquals("Separate ear volumes are a premium feature", text(R.id.tvSeparateVolumeControlsDisabled));

        buyPremium();
        // The purchase only reaches the app when it returns to the foreground, so the screen is
        // left and reopened before waiting for the controls.
        leaveAndReturn();
        waitFor(() -> view(R.id.groupSeparateVolumeControls).getVisibility() == View.VISIBLE);
        // Playback is started so that the gains below can be read from the live audio thread.
        tap(R.id.ivPlay);
        slide(R.id.sbLeftVolume, 30);
        slide(R.id.sbRightVolume, 90);
        // Each seek bar shows its value as a percentage and passes it on as a fraction.
        assertEquals("30%", text(R.id.tvLeftVolume));
        assertEquals("90%", text(R.id.tvRightVolume));
        assertEquals(0.3f, thread().leftGain, 0);
        assertEquals(0.9f, thread().rightGain, 0);
        assertEquals(0.3f, preferences().getLeftChannelGain(), 0);
        assertEquals(0.9f, preferences().getRightChannelGain(), 0);

        tap(R.id.ivCloseVolumeSheet);
        tap(R.id.ivEqualizer);
        tab(R.id.menu_environmental_test);
        // Playing a recording switches the service to the environmental-test mode, and the second
        // tap returns it to normal mode.
        tap(R.id.btnRecordingPlay);
        assertEquals(PlayMode.PLAY_MODE_ENVIRONMENTAL_TEST, service().getAudioPlayMode());
        tap(R.id.btnRecordingPlay);
        assertEquals(PlayMode.PLAY_MODE_NORMAL, service().getAudioPlayMode());
        // What the engine manager and the engine read when the app next starts.
        assertEquals(0.3f, preferences().getLeftChannelGain(), 0);
        assertEquals(0.9f, preferences().getRightChannelGain(), 0);
    }

    @Test
    public void losingPremiumResetsTheEarVolumesAndTurnsTheEqualizerOff() {
        openVolumeSheet(true);
        slide(R.id.sbLeftVolume, 30);
        slide(R.id.sbRightVolume, 90);
        tap(R.id.ivCloseVolumeSheet);
        tap(R.id.ivEqualizer);
        tap(R.id.switchTitleEqualizer);
        assertTrue(preferences().isEqualizerEnabled());

        // Clearing the test purchases makes the next foreground check report premium as lost.
        TestPurchases.clear();
        leaveAndReturn();
        // The timed audio state goes with premium, since open waits for it to turn on, so its end
        // shows that the loss has been handled.
        waitFor(() -> !viewModel().audioState.getValue().isTimed());
        // settle lets the effects sheet finish hiding before its state is read.
        settle();
        // Both ear gains go back to 1 and the equalizer setting is cleared.
        assertEquals(1f, preferences().getLeftChannelGain(), 0);
        assertEquals(1f, preferences().getRightChannelGain(), 0);
        assertFalse(preferences().isEqualizerEnabled());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetEqualizer.getState());
    }

    /** Opens the screen with headphones and plays until the engine has measured the tone. */
    private void play(boolean premium) {
        open(premium);
        plugHeadphones();
        tap(R.id.ivPlay);
        // A loudness above -120 dB is taken as the sign that the engine has measured the tone.
        waitFor(() -> loudness() > -120);
    }

    private void openVolumeSheet(boolean premium) {
        open(premium);
        plugHeadphones();
        tap(R.id.ivVolume);
    }

    private double loudness() {
        return service().audioEngine.getCurrentAudioEngine().getAudioLoudnessInDb();
    }

    private AudioEngineImpl.PlaybackThread thread() {
        // Casts to AudioEngineImpl to reach its playback thread's gains; this throws
        // ClassCastException if another engine is current.
        return ((AudioEngineImpl) service().audioEngine.getCurrentAudioEngine()).engineThread;
    }

    private void volumeChanged(int stream) {
        // Sends the broadcast Android issues when a stream volume changes, with the stream type as
        // its extra; idle(100) lets the receiver run on the main looper.
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION").putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", stream));
        idle(100);
    }

    private static float newest(LineChart chart) {
        LineDataSet set = chart.getData().getDataSetByIndex(0);
        // The newest point is the last entry of the first data set; an empty set makes the index
        // -1 and the read fail.
        return set.getEntryForIndex(set.getEntryCount() - 1).getY();
    }

    private static Entry peak(LineDataSet set) {
        Entry peak = set.getEntryForIndex(0);
        for (int i = 1; i < set.getEntryCount(); i++) {
            // The strict comparison keeps the first of several equal maxima; the set needs at
            // least one entry.
            if (set.getEntryForIndex(i).getY() > peak.getY()) {
                peak = set.getEntryForIndex(i);
            }
        }
        return peak;
    }
}
