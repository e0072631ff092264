package com.brasadex.hearing.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import java.io.File;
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
        waitFor(() -> environment.getCount() == 3 && voice.getCount() == 3);
        assertEquals(List.of("None", "street", "cafe"), items(environment));
        assertEquals(List.of("None", "voice_male", "voice_female"), items(voice));

        environment.setSelection(2);
        voice.setSelection(1);
        AudioEngineManager engines = service().audioEngine;
        AudioEngineImpl engine = (AudioEngineImpl) engines.engines[1];
        waitFor(() -> engine.leftInput != null && engine.rightInput != null);
        assertTrue(new File(app.getCacheDir(), "cafe.wav").length() > 44100);
        assertTrue(new File(app.getCacheDir(), "voice_male.wav").length() > 44100);
        assertEquals("cafe.wav", preferences().getRecordingEnvironment().getName());
        assertEquals("voice_male.wav", preferences().getRecordingVoice().getName());

        drag(view(R.id.sbEnvironmentVolume), 50);
        drag(view(R.id.sbVoiceVolume), 25);
        assertEquals(3, engines.environmentAmplification, 0);
        assertEquals(2, engines.voiceAmplification, 0);
        assertEquals(3, preferences().preferences.getFloat("KEY_TEST_AUDIO_ENVIRONMENT_AMPLIFICATION", 1), 0);
        assertEquals(2, preferences().preferences.getFloat("KEY_TEST_AUDIO_VOICE_AMPLIFICATION", 1), 0);

        tap(R.id.btnRecordingPlay);
        assertEquals(activity.getString(R.string.stop), text(R.id.btnRecordingPlay));
        assertTrue(service().isPlaying());
        AudioEngineImpl.PlaybackThread loop = engine.engineThread;
        assertEquals(PlayMode.PLAY_MODE_ENVIRONMENTAL_TEST, loop.playMode);
        assertEquals(engine.leftInput, loop.leftInput);
        assertEquals(engine.rightInput, loop.rightInput);
        assertEquals(3, loop.environmentGain, 0);
        assertEquals(2, loop.voiceGain, 0);

        tap(R.id.btnRecordingPlay);
        assertEquals(activity.getString(R.string.play), text(R.id.btnRecordingPlay));
        assertNormalMode();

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

        double[] last = {0};
        waitFor(() -> {
            String text = text(R.id.tvSinewaveFrequency).replace(" Hz", "");
            double hz = text.isEmpty() ? 0 : Double.parseDouble(text);
            boolean climbed = last[0] > 0 && hz > last[0];
            last[0] = hz;
            return climbed;
        });

        tap(R.id.btnFrequencySweepPlay);
        assertEquals(activity.getString(R.string.play), text(R.id.btnFrequencySweepPlay));
        assertNormalMode();
    }

    /** The test modes play mono at 44.1 kHz; normal mode is stopped, with the user's settings back. */
    private void assertNormalMode() {
        assertEquals(PlayMode.PLAY_MODE_NORMAL, service().getAudioPlayMode());
        assertFalse(service().isPlaying());
        assertEquals(48000, service().audioEngine.sampleRate);
        assertEquals(2, service().audioEngine.channelCount);
    }

    private static List<String> items(Spinner spinner) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            names.add(String.valueOf(spinner.getItemAtPosition(i)));
        }
        return names;
    }
}
