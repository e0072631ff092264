package app.hearing.audio.test;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import app.audio.AudioServiceBackend;
import app.hearing.model.test.HearingTestEntry;
import app.hearing.model.test.HearingTestResult;
import app.hearing.model.test.HearingTestState;

import kotlin.Pair;

import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper;
import com.brasadex.hearing.data.model.local.audio.AudioSide;
import com.brasadex.hearing.data.model.local.equalizer.BandModel;
import com.brasadex.hearing.data.model.local.equalizer.EqualizerModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs the hearing test: one band per ear and test frequency, the left ear's seven frequencies
 * first, then the right ear's. Each band plays a sine tone on its ear only, rising from silence to
 * full scale; "I hear it" (nextStep) keeps the band's loudness and moves on. After the last band
 * the result goes to the listeners. applyResult turns a result into equalizer settings.
 */
public final class HearingTestHelper {

	/** No helper; the history list formats its dates through dateFormat alone. */
	public static final HearingTestHelper NONE = null;
	public static final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

	private static final float[] FREQUENCIES = {125.0F, 250.0F, 500.0F, 1000.0F, 2000.0F, 4000.0F, 8000.0F};
	/** A band's loudness rises from 0 to 84 over this time, 5 dB a second. */
	private static final long RISE_DURATION_MS = 16800L;
	private static final float MAX_LOUDNESS = 84.0F;
	private static final int SAMPLE_RATE = 44100;
	/** 20 ms of 16-bit stereo frames per write. */
	private static final int FRAMES_PER_WRITE = SAMPLE_RATE / 50;

	private final EqualizerHelper equalizerHelper;
	private final AudioServiceBackend service;
	/** 14 bands: LEFT 125 Hz to 8 kHz, then RIGHT 125 Hz to 8 kHz. */
	public final List<HearingTestState> bands = new ArrayList<>();
	/** Changed on the main thread, read from the audio thread. */
	public final List<HearingTestListener> listeners = new CopyOnWriteArrayList<>();
	public volatile int currentStep;
	public volatile boolean running;
	public AudioThread audioThread;
	public AudioTrack audioTrack;
	/** Name of the headphones the test runs on; stored with the result. */
	public String headphoneName;

	/**
	 * context and audioManager are taken for the container's sake; the tone goes to the music
	 * stream, whose volume the test screen holds at its maximum.
	 */
	public HearingTestHelper(Context context, AudioManager audioManager, EqualizerHelper equalizerHelper, AudioServiceBackend service) {
		this.equalizerHelper = equalizerHelper;
		this.service = service;
		for (AudioSide side : new AudioSide[]{AudioSide.LEFT, AudioSide.RIGHT}) {
			for (float frequency : FREQUENCIES) {
				bands.add(new HearingTestState.RunningTestState(frequency, RISE_DURATION_MS, side));
			}
		}
	}

	/**
	 * Starts or resumes the tone (true), or stops it and freezes the band's rise (false), then
	 * tells the listeners.
	 */
	public final void setRunning(boolean running) {
		this.running = running;
		if (running) {
			if (audioTrack == null) {
				int minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
				audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
						AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufferSize, FRAMES_PER_WRITE * 4), AudioTrack.MODE_STREAM);
			}
			if (audioThread == null) {
				audioThread = new AudioThread();
				audioThread.start();
			}
		} else {
			AudioThread thread = audioThread;
			if (thread != null) {
				try {
					thread.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				audioThread = null;
			}
			// The next update() shifts the band's clock by the paused time.
			HearingTestState.RunningTestState band = (HearingTestState.RunningTestState) bands.get(currentStep);
			if (!band.pending && band.pausedAt == -1L) {
				band.pausedAt = System.currentTimeMillis();
			}
		}
		for (HearingTestListener listener : listeners) {
			listener.onRunningChanged(running);
		}
	}

	/**
	 * Stops the tone and starts over at the first band.
	 */
	public final void reset() {
		if (running) {
			setRunning(false);
		}
		currentStep = 0;
		for (HearingTestState band : bands) {
			band.reset();
		}
		for (HearingTestListener listener : listeners) {
			listener.onStepChanged(0, bands.get(0));
		}
	}

	/**
	 * The user hears the tone: the band keeps its current loudness and the next band starts. After
	 * the last band the test stops and the result is handed on. Ignored while stopped.
	 */
	public final void nextStep() {
		if (!running) {
			return;
		}
		if (currentStep < bands.size() - 1) {
			currentStep++;
			for (HearingTestListener listener : listeners) {
				listener.onStepChanged(currentStep, bands.get(currentStep));
			}
			return;
		}
		setRunning(false);
		List<HearingTestEntry> entries = new ArrayList<>(bands.size());
		for (HearingTestState band : bands) {
			entries.add(new HearingTestEntry(band.getFrequency(), band.getLoudness(), band.getSide()));
		}
		HearingTestResult result = new HearingTestResult(entries, headphoneName, 0L, 4);
		for (HearingTestListener listener : listeners) {
			listener.onResult(result);
		}
	}

	/**
	 * Sets both ears' equalizer bands from the result, turns the equalizer on and stores it, and
	 * turns the better ear's channel down towards the other.
	 */
	public final void applyResult(HearingTestResult result, CoroutineScope scope) {
		EqualizerModel model = result.toEqualizerModel();
		for (BandModel band : model.getBandsLeft()) {
			equalizerHelper.setBandLevel(scope, AudioSide.LEFT, band.getFrequency(), band.getLevel());
		}
		for (BandModel band : model.getBandsRight()) {
			equalizerHelper.setBandLevel(scope, AudioSide.RIGHT, band.getFrequency(), band.getLevel());
		}
		// Stored at once: the caller's scope may end before the equalizer's delayed save runs.
		equalizerHelper.preferencesHelper.setEqualizerModel(equalizerHelper.equalizerModel);
		equalizerHelper.setEnabled(true);
		Pair<Float, Float> correction = result.getBalanceCorrection();
		service.setLeftChannelGain(correction.getFirst());
		service.setRightChannelGain(correction.getSecond());
	}

	/**
	 * Writes the current band's tone to the track while running is set.
	 */
	public final class AudioThread extends Thread {
		/** Set by the screen to step back one band; handled on the next pass. */
		public volatile boolean rewindPending;

		@Override
		public void run() {
			AudioTrack track = audioTrack;
			byte[] buffer = new byte[FRAMES_PER_WRITE * 4];
			double phase = 0.0;
			int playedStep = -1;
			track.play();
			while (running) {
				if (rewindPending) {
					rewindPending = false;
					currentStep--;
					bands.get(currentStep).reset();
					bands.get(currentStep + 1).reset();
				}
				int step = currentStep;
				HearingTestState.RunningTestState band = (HearingTestState.RunningTestState) bands.get(step);
				if (step != playedStep) {
					playedStep = step;
					phase = 0.0;
				}
				band.update();
				// Loudness 84 is full scale; every 20 below it divides the amplitude by ten.
				double amplitude = Short.MAX_VALUE * Math.pow(10.0, (band.getLoudness() - MAX_LOUDNESS) / 20.0);
				double increment = 2.0 * Math.PI * band.getFrequency() / SAMPLE_RATE;
				// Little-endian frames of left then right sample; the other ear stays silent.
				int channelOffset = band.getSide() == AudioSide.LEFT ? 0 : 2;
				for (int frame = 0; frame < FRAMES_PER_WRITE; frame++) {
					short sample = (short) Math.round(amplitude * Math.sin(phase));
					phase += increment;
					int offset = frame * 4;
					buffer[offset] = 0;
					buffer[offset + 1] = 0;
					buffer[offset + 2] = 0;
					buffer[offset + 3] = 0;
					buffer[offset + channelOffset] = (byte) sample;
					buffer[offset + channelOffset + 1] = (byte) (sample >> 8);
				}
				phase %= 2.0 * Math.PI;
				track.write(buffer, 0, buffer.length);
			}
			track.pause();
			track.flush();
		}
	}
}
