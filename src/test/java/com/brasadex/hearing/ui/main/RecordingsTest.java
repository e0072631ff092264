/*
 * Checks the effects sheet's test-sound panel against the playback engine. On the environmental
 * tab, two recordings listed by the backend are downloaded into the cache and loaded into engine
 * slot 1. The test then checks that their picks and volumes reach preferences, and that play hands
 * the inputs and gains to the playback thread. The sweep tab's tone must rise while playing, and a
 * third test feeds hand-built recordings to check the mixed loudness. Loading and playing run off
 * the test thread, so each test polls engine fields or view text with waitFor. Every stop ends
 * with assertNormalMode, which expects normal mode and its 48 kHz stereo settings.
 */
package com.brasadex.hearing.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.audio.engine.AudioEngineImpl;
import app.audio.engine.AudioEngineManager;
import app.audio.engine.PlayMode;
import com.brasadex.hearing.R;

/** The effects sheet's test sounds: recordings from the backend, and the sine sweep. */
public class RecordingsTest extends EffectsSheetCase {

    @Test
    public void recordingsFromTheBackendDownloadPlayAtTheirVolumesAndStopAndNoneUnloads() throws Exception {
        openEffectsSheet();
        tab(R.id.menu_environmental_test);
        Spinner environment = view(R.id.spinnerTestEnvironment), voice = view(R.id.spinnerTestVoice);
        // The spinners fill only after the backend list arrives, so the test waits for three items
        // in each: "None" plus two recordings.
        waitFor(() -> environment.getCount() == 3 && voice.getCount() == 3);
        assertEquals(List.of("None", "street", "cafe"), items(environment));
        assertEquals(List.of("None", "voice_male", "voice_female"), items(voice));

        // Positions index the lists just checked: 2 is "cafe" and 1 is "voice_male".
        environment.setSelection(2);
        voice.setSelection(1);
        AudioEngineManager engines = service().audioEngine;
        // The cast to AudioEngineImpl exposes the leftInput, rightInput and engineThread fields
        // that the later checks read.
        AudioEngineImpl engine = (AudioEngineImpl) engines.engines[1];
        // Both inputs are set only once the downloads have loaded, so the file and preference
        // checks below wait for this.
        waitFor(() -> engine.leftInput != null && engine.rightInput != null);
        // More than 44100 bytes on disk shows that a real recording arrived, not an empty or
        // header-only file.
        assertTrue(new File(app.getCacheDir(), "cafe.wav").length() > 44100);
        assertTrue(new File(app.getCacheDir(), "voice_male.wav").length() > 44100);
        assertEquals("cafe.wav", preferences().getRecordingEnvironment().getName());
        assertEquals("voice_male.wav", preferences().getRecordingVoice().getName());

        // Bar positions 50 and 25 must map to gains of 3 and 2. The default of 1 passed to
        // getFloat below makes a missing key fail rather than pass.
        drag(view(R.id.sbEnvironmentVolume), 50);
        drag(view(R.id.sbVoiceVolume), 25);
        assertEquals(3, engines.environmentAmplification, 0);
        assertEquals(2, engines.voiceAmplification, 0);
        assertEquals(3, preferences().preferences.getFloat("KEY_TEST_AUDIO_ENVIRONMENT_AMPLIFICATION", 1), 0);
        assertEquals(2, preferences().preferences.getFloat("KEY_TEST_AUDIO_VOICE_AMPLIFICATION", 1), 0);

        tap(R.id.btnRecordingPlay);
        assertEquals(activity.getString(R.string.stop), text(R.id.btnRecordingPlay));
        assertTrue(service().isPlaying());
        // The playback thread holds its own references to the mode, inputs and gains, so comparing
        // them shows that play passed the current choices through.
        AudioEngineImpl.PlaybackThread loop = engine.engineThread;
        assertEquals(PlayMode.PLAY_MODE_ENVIRONMENTAL_TEST, loop.playMode);
        assertEquals(engine.leftInput, loop.leftInput);
        assertEquals(engine.rightInput, loop.rightInput);
        assertEquals(3, loop.environmentGain, 0);
        assertEquals(2, loop.voiceGain, 0);

        tap(R.id.btnRecordingPlay);
        assertEquals(activity.getString(R.string.play), text(R.id.btnRecordingPlay));
        assertNormalMode();

        // Choosing "None" must unload the environment input and clear the stored pick; idle lets
        // that work run first.
        environment.setSelection(0);
        idle(100);
        assertNull(engine.leftInput);
        assertNull(preferences().getRecordingEnvironment());
    }

    @Test
    public void sweepClimbsInFrequencyWhilePlayingAndStopReturnsToNormalMode() throws Exception {
        openEffectsSheet();
        tab(R.id.menu_sweep_test);
        tap(R.id.btnFrequencySweepPlay);
        assertEquals(activity.getString(R.string.stop), text(R.id.btnFrequencySweepPlay));
        assertEquals(PlayMode.PLAY_MODE_FREQUENCY_SWEEP, service().getAudioPlayMode());

        // A one-element array lets the lambda keep the previous reading between polls, since
        // lambdas can only capture effectively final locals.
        double[] last = {0};
        waitFor(() -> {
            String text = text(R.id.tvSinewaveFrequency).replace(" Hz", "");
            // An empty label reads as 0, so no comparison counts until a real frequency is shown.
            double hz = text.isEmpty() ? 0 : Double.parseDouble(text);
            // Passing needs two successive readings, the first nonzero and the second higher; a
            // steady or falling label keeps the wait going.
            boolean climbed = last[0] > 0 && hz > last[0];
            last[0] = hz;
            return climbed;
        });

        tap(R.id.btnFrequencySweepPlay);
        assertEquals(activity.getString(R.string.play), text(R.id.btnFrequencySweepPlay));
        assertNormalMode();
    }

    @Test
    public void recordingsAboveHalfOfFullScaleMixWithoutClipping() throws Exception {
        openEffectsSheet();
        tab(R.id.menu_environmental_test);
        Spinner environment = view(R.id.spinnerTestEnvironment);
        waitFor(() -> environment.getCount() == 3);
        idle(100);
        // One second of samples at 44.1 kHz: one array holds 13000 throughout, the other
        // alternates 13000 with silence on every other sample.
        short[] steady = new short[44100], alternating = new short[44100];
        for (int i = 0; i < steady.length; i++) {
            steady[i] = 13000;
            alternating[i] = (short) (i % 2 == 0 ? 13000 : 0);
        }
        // Both files go straight to the view model, skipping the backend download the first test
        // uses.
        viewModel().loadRecordingFile(wav("steady.wav", steady));
        viewModel().loadTestRecordingFile(wav("alternating.wav", alternating));
        tap(R.id.btnRecordingPlay);
        // 13000 with 13000 mixes to 20843 and 13000 with silence stays 13000, a spread of 3921.5 about their mean:
        // 10 log10(3921.5² / 32768²) + 0.6 dB on the engine's scale. Clipped pairs would read about -10.5 dB.
        double expected = 10 * Math.log10(3921.5 * 3921.5 / 1073741824.0) + 0.6;
        // The expected level works out to about -17.84 dB: 3921.5² / 32768² ≈ 0.01432, whose log10
        // ≈ -1.844, times 10 gives -18.44, plus 0.6.
        AudioEngineImpl engine = (AudioEngineImpl) service().audioEngine.engines[1];
        // Polls until the engine's measured loudness is within 0.2 dB of that level.
        waitFor(() -> Math.abs(engine.getAudioLoudnessInDb() - expected) < 0.2);
    }

    /** A recording as the backend serves them: a 92-byte header, then 16-bit little-endian samples. */
    private File wav(String name, short[] samples) throws Exception {
        // Allocation zero-fills, so the 92 header bytes stay zero. The short view starts at
        // position 92 and inherits the little-endian order, so put writes each sample low byte
        // first.
        ByteBuffer data = ByteBuffer.allocate(92 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        data.position(92);
        data.asShortBuffer().put(samples);
        File file = new File(app.getCacheDir(), name);
        // Files.write replaces any file of the same name in the cache.
        Files.write(file.toPath(), data.array());
        return file;
    }

    /** The test modes play mono at 44.1 kHz; normal mode is stopped, with the user's settings back. */
    private void assertNormalMode() {
        assertEquals(PlayMode.PLAY_MODE_NORMAL, service().getAudioPlayMode());
        assertFalse(service().isPlaying());
        // The test modes switch to their own format, so 48000 and 2 show the normal settings were
        // restored on stop.
        assertEquals(48000, service().audioEngine.sampleRate);
        assertEquals(2, service().audioEngine.channelCount);
    }

    /**
     * Collects every item as text through String.valueOf, so the lists compare directly with
     * List.of literals.
     */
    private static List<String> items(Spinner spinner) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            names.add(String.valueOf(spinner.getItemAtPosition(i)));
        }
        return names;
    }
}
