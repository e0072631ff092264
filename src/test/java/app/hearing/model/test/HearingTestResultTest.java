/*
 * Checks two values a finished HearingTestResult derives: the left and right balance correction,
 * and the equalizer model built from per-ear, per-frequency entries. The result() helper gives
 * each ear one loudness at all seven frequencies. The levels() helper flattens the bands to plain
 * numbers so the test can compare whole arrays.
 */
package app.hearing.model.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import kotlin.Pair;

import com.brasadex.hearing.data.model.local.audio.AudioSide;
import com.brasadex.hearing.data.model.local.equalizer.BandModel;
import com.brasadex.hearing.data.model.local.equalizer.EqualizerModel;

/** The rules of a finished test that the screens show only in part: the channel balance and the equalizer gains. */
public class HearingTestResultTest {

    /**
     * The seven frequencies that result() gives to both ears; the equalizer also has 31, 62 and
     * 16000 Hz bands, which no entry here fills.
     */
    private static final float[] FREQUENCIES = {125, 250, 500, 1000, 2000, 4000, 8000};

    @Test
    public void balanceCorrectionTurnsTheBetterEarDownTowardsTheOtherButNeverBelowHalf() {
        // Scores: 0 dB everywhere 100%, 2 dB 97.9%, 42 dB 53.6%, 65 dB 26.2%.
        assertCorrection(1f, 1f, result(42, 42));
        // The left ear needs 42 dB (53.6%) and the right 0 dB (100%), so the right, better ear is
        // turned down to the left's score, 0.536.
        assertCorrection(1f, 0.536f, result(42, 0));
        assertCorrection(0.536f, 1f, result(0, 42));
        // The left ear's 65 dB scores 26.2%, which is under half, so the right ear stops at 0.5
        // instead of going down to 0.262.
        assertCorrection(0.5f, 1f, result(0, 65));
        // The scores differ by 2.1 points (100% against 97.9%), and the test expects no correction
        // at all for a gap this small.
        assertCorrection(1f, 1f, result(0, 2));
    }

    /**
     * The gain is the loudness times 15/84: 84 dB gives 15, 42 gives 7.5, 21 gives 3.75 and 0
     * gives 0.
     */
    @Test
    public void equalizerGainPerEarIsTheLoudnessHeardOnTheFifteenDecibelScaleOnlyWhereBothEarsWereTested() {
        List<HearingTestEntry> entries = new ArrayList<>();
        entries.add(new HearingTestEntry(125, 84, AudioSide.LEFT));
        entries.add(new HearingTestEntry(125, 42, AudioSide.RIGHT));
        entries.add(new HearingTestEntry(1000, 21, AudioSide.LEFT));
        entries.add(new HearingTestEntry(1000, 0, AudioSide.RIGHT));
        // 4000 Hz is tested only on the left, so its band stays at 0 in both ears, although 84 dB
        // would otherwise give the full 15.
        entries.add(new HearingTestEntry(4000, 84, AudioSide.LEFT));
        EqualizerModel model = new HearingTestResult(entries, "Wired headphones", 0).toEqualizerModel();

        // The model's range is fixed at -15 to 15, whatever gains the entries produce.
        assertEquals(-15f, model.getMinLevel(), 0f);
        assertEquals(15f, model.getMaxLevel(), 0f);
        // 31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000 Hz
        assertArrayEquals(new double[]{0, 0, 15, 0, 0, 3.75, 0, 0, 0, 0}, levels(model.getBandsLeft()), 1e-6);
        // For the right ear, 125 Hz at 42 dB gives 42 × 15 / 84 = 7.5, and 1000 Hz at 0 dB gives
        // 0.
        assertArrayEquals(new double[]{0, 0, 7.5, 0, 0, 0, 0, 0, 0, 0}, levels(model.getBandsRight()), 1e-6);
    }

    /**
     * The first value of the pair is the left ear's factor and the second the right's, each
     * matched to within 0.001.
     */
    private static void assertCorrection(float left, float right, HearingTestResult result) {
        Pair<Float, Float> correction = result.getBalanceCorrection();
        assertEquals(left, correction.getFirst(), 0.001f);
        assertEquals(right, correction.getSecond(), 0.001f);
    }

    /** Every band of an ear heard at the given loudness. */
    private static HearingTestResult result(float left, float right) {
        // All the left-ear entries come first, then the right-ear ones, with the same frequencies
        // in the same order.
        List<HearingTestEntry> entries = new ArrayList<>();
        for (float frequency : FREQUENCIES) {
            entries.add(new HearingTestEntry(frequency, left, AudioSide.LEFT));
        }
        for (float frequency : FREQUENCIES) {
            entries.add(new HearingTestEntry(frequency, right, AudioSide.RIGHT));
        }
        return new HearingTestResult(entries, "Wired headphones", 0);
    }

    private static double[] levels(List<BandModel> bands) {
        // The levels keep the bands' list order, so array index 0 is the lowest band.
        return bands.stream().mapToDouble(BandModel::getLevel).toArray();
    }
}
