/*
 * Drives the equalizer, band-pass, noise-suppression and analyzer helpers, each taken from the
 * Koin container, with synthetic 16-bit buffers and measures what they do in decibels. tone builds
 * half a second of sine at amplitude 4000, with the same sample in every channel of a frame.
 * energy and gainDb compare only the second half of a buffer, one channel at a time. The global
 * container is stopped after every test, so no helper it holds is carried from one test into the
 * next.
 */
package com.brasadex.hearing.data.local.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;

import com.brasadex.hearing.AppTestRunner;
import com.brasadex.hearing.data.local.audio.analyzer.AnalyzerHelper;
import com.brasadex.hearing.data.local.audio.bandpass.BandpassFilterHelper;
import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper;
import com.brasadex.hearing.data.local.audio.noise.NoiseSuppressionHelper;
import com.brasadex.hearing.data.model.local.audio.AudioSide;

import kotlinx.coroutines.GlobalScope;

/** The native signal processing, through the app's own helpers as its container builds them. */
@RunWith(AppTestRunner.class)
public class AudioProcessingTest {

    /**
     * Sample rate handed to every helper; tone lengths and the analyzer's bin width follow from
     * it.
     */
    private static final int RATE = 48000;

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void equalizerBandGainChangesItsBandPerEarAndLeavesAFarBandAlone() {
        EqualizerHelper equalizer = KoinJavaComponent.get(EqualizerHelper.class);
        // Interleaved stereo: the test expects channel 0 to follow AudioSide.LEFT and channel 1
        // AudioSide.RIGHT.
        equalizer.setSampleRate(RATE);
        equalizer.setChannelCount(2);
        equalizer.setEnabled(true);
        // A boost of 12 dB on amplitude 4000 gives a peak of about 15900, still under the 16-bit
        // limit of 32767, so the boost is measured without clipping.
        equalizer.setBandLevel(GlobalScope.INSTANCE, AudioSide.LEFT, 1000, 12);
        equalizer.setBandLevel(GlobalScope.INSTANCE, AudioSide.RIGHT, 1000, -12);

        short[] near = tone(1000, 2, RATE);
        equalizer.process(near, near.length);
        // Each ear must land within 1.5 dB of its own setting, with opposite signs on the two
        // channels.
        assertEquals(12, gainDb(tone(1000, 2, RATE), near, 0, 2), 1.5);
        assertEquals(-12, gainDb(tone(1000, 2, RATE), near, 1, 2), 1.5);

        // 8 kHz lies three octaves above the changed 1 kHz band, and both ears must stay within 1
        // dB of unity there.
        short[] far = tone(8000, 2, RATE);
        equalizer.process(far, far.length);
        assertEquals(0, gainDb(tone(8000, 2, RATE), far, 0, 2), 1);
        assertEquals(0, gainDb(tone(8000, 2, RATE), far, 1, 2), 1);
    }

    @Test
    public void bandpassPassesAToneInsideItsRangeAndAttenuatesOneOutside() {
        // Mono for this test, set through the equalizer helper even though only the band-pass
        // filter is exercised.
        KoinJavaComponent.get(EqualizerHelper.class).setChannelCount(1);
        BandpassFilterHelper bandpass = KoinJavaComponent.get(BandpassFilterHelper.class);
        bandpass.setSampleRate(RATE);
        // 1 kHz lies inside 500..2000 Hz and 6 kHz well above it.
        bandpass.setFrequencyRange(500, 2000);
        bandpass.setEnabled(true);

        short[] inside = tone(1000, 1, RATE);
        bandpass.process(inside, inside.length);
        assertEquals(0, gainDb(tone(1000, 1, RATE), inside, 0, 1), 1.5);

        short[] outside = tone(6000, 1, RATE);
        bandpass.process(outside, outside.length);
        // Below -20 dB means the outside tone keeps less than a hundredth of its energy.
        assertTrue(gainDb(tone(6000, 1, RATE), outside, 0, 1) < -20);
    }

    @Test
    public void noiseSuppressionLowersSteadyNoiseMoreAtHigherSensitivity() {
        KoinJavaComponent.get(EqualizerHelper.class).setChannelCount(1);
        NoiseSuppressionHelper suppressor = KoinJavaComponent.get(NoiseSuppressionHelper.class);
        // The same suppressor is reinitialized for each sensitivity, so both measures come from
        // separate runs on identical seeded noise.
        double low = noiseReductionDb(suppressor, 3);
        double high = noiseReductionDb(suppressor, 30);
        assertTrue("low " + low, low < -1);
        // Both values are negative dB, and high must cut at least 3 dB more than low: a low of -2
        // needs a high below -5.
        assertTrue("low " + low + ", high " + high, high < low - 3);
    }

    @Test
    public void analyzerShowsAToneAtItsBinBeforeAndAfterProcessing() {
        KoinJavaComponent.get(EqualizerHelper.class).setChannelCount(1);
        AnalyzerHelper analyzer = KoinJavaComponent.get(AnalyzerHelper.class);
        analyzer.setEnabled(true);
        short[] before = tone(3000, 1, RATE);
        short[] after = tone(6000, 1, RATE);
        // The test expects the false call's spectrum in magnitudes 0..511 and the true call's in
        // 512..1023.
        analyzer.process(before, before.length, false);
        analyzer.process(after, after.length, true);

        double[] magnitudes = analyzer.getAudioMagnitudes();
        // 512 bins over 0..RATE/2 each: 3 kHz is bin 64, 6 kHz bin 128.
        assertEquals(64, peak(magnitudes, 0), 1);
        // Each bin is 24000 / 512 = 46.875 Hz wide, so the tolerance of 1 allows one bin either
        // side.
        assertEquals(128, peak(magnitudes, 512), 1);
    }

    /**
     * Feeds 200 blocks of seeded Gaussian noise (standard deviation 2000) through the suppressor
     * and returns the output-to-input energy ratio in dB over the last 100 blocks. A negative
     * result means noise was removed; half the energy gives about -3 dB.
     */
    private static double noiseReductionDb(NoiseSuppressionHelper suppressor, int sensitivity) {
        int buffer = 1024;
        suppressor.reinitialize(buffer * 2, RATE, sensitivity);
        suppressor.updateEnabled(true);
        // Fixed seed: every call gets the same noise, so both sensitivities see identical input.
        Random random = new Random(7);
        double in = 0, out = 0;
        for (int block = 0; block < 200; block++) {
            short[] data = new short[buffer];
            for (int i = 0; i < buffer; i++) {
                data[i] = (short) (random.nextGaussian() * 2000);
            }
            // Measured before process, which writes its result back into data. energy counts only
            // the second 512 samples of each block.
            double blockIn = energy(data, 0, 1);
            suppressor.process(data);
            // The first 100 blocks are left out of both sums, as gainDb leaves out the first half
            // of a tone.
            if (block >= 100) {
                in += blockIn;
                out += energy(data, 0, 1);
            }
        }
        return 10 * Math.log10(out / in);
    }

    /**
     * rate / 2 frames make half a second, and i / channels is the frame index, so both samples of
     * a stereo frame are equal. At 48000 Hz in stereo this is 48000 shorts.
     */
    private static short[] tone(double frequency, int channels, int rate) {
        short[] data = new short[rate / 2 * channels];
        for (int i = 0; i < data.length; i++) {
            data[i] = (short) (4000 * Math.sin(2 * Math.PI * frequency * (i / channels) / rate));
        }
        return data;
    }

    /** Level change of one channel over the second half of the buffer, where the filters have settled. */
    private static double gainDb(short[] original, short[] processed, int channel, int channels) {
        // This is an energy ratio, not an amplitude ratio: four times the amplitude is 16 times
        // the energy, and 10 * log10(16) is about 12 dB.
        return 10 * Math.log10(energy(processed, channel, channels) / energy(original, channel, channels));
    }

    private static double energy(short[] data, int channel, int channels) {
        double sum = 0;
        // For a stereo tone of 48000 shorts this starts at 24000 + channel, which stays on that
        // channel because 24000 is even.
        for (int i = data.length / 2 + channel; i < data.length; i += channels) {
            sum += (double) data[i] * data[i];
        }
        return sum;
    }

    private static int peak(double[] magnitudes, int from) {
        // Strict > keeps the lowest bin on a tie. The result is relative to from, so it lies in
        // 0..511.
        int best = from;
        for (int i = from; i < from + 512; i++) {
            if (magnitudes[i] > magnitudes[best]) {
                best = i;
            }
        }
        return best - from;
    }
}
