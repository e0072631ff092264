/*
 * Applies the voice amplification slider while the user drags it. Progress becomes a gain factor
 * that is stored on the engine manager, saved to preferences and pushed to the engine at index 1.
 */
package app.ui.main;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import app.audio.AudioServiceBackend;
import app.audio.engine.AudioEngineManager;
import app.util.callback.EmptySeekBarListener;
import com.brasadex.hearing.ui.main.MainActivity;

public final class VoiceAmplificationListener extends EmptySeekBarListener {
    public final MainActivity activity;

    public VoiceAmplificationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Only user drags count; progress restored in code doesn't write back.
        if (!fromUser) return;
        final AudioServiceBackend audioServiceBackend = activity.getViewModel().service;
        // Progress 0 to 100 maps linearly onto 1.0 to 5.0: 25 gives 2.0, 100 gives 5.0, and float
        // math keeps fractions such as 1.04 for progress 1.
        final float voiceAmp = 1F + 4F * progress / 100;
        final AudioEngineManager engineManager = audioServiceBackend.audioEngine;
        engineManager.voiceAmplification = voiceAmp;
        final SharedPreferences preferences = engineManager.preferencesHelper.preferences;
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("KEY_TEST_AUDIO_VOICE_AMPLIFICATION", voiceAmp);
        editor.apply();
        engineManager.engines[1].setVoiceAmplification(voiceAmp);
    }
}
