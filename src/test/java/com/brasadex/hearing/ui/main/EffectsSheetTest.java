/*
 * Exercises the effects sheet of a premium user, checking each control in three places: what the
 * screen shows, what the audio helper does to real samples, and what is written to preferences.
 * Synthetic stereo tones and seeded noise are pushed through the equalizer, bandpass and
 * noise-suppression helpers. gainDb and noiseReductionDb compare energies before and after
 * processing in decibels. Profile rows are read from the equalizer popup's list, dialogs from the
 * latest dialog shadow, and the spectrum from the chart's line data sets. Preference reads use
 * fallbacks opposite to the expected value, so a key that was never written fails.
 */
package com.brasadex.hearing.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.hearing.model.equalizer.EqualizerProfileModel;

import com.brasadex.hearing.R;
import com.brasadex.hearing.data.local.audio.bandpass.BandpassFilterHelper;
import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper;
import com.brasadex.hearing.data.local.audio.noise.NoiseSuppressionHelper;
import com.brasadex.hearing.data.model.local.equalizer.EqualizerModel;
import com.brasadex.hearing.util.helpers.VerticalSeekBar;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/** The effects sheet's equalizer, profiles, noise suppression, bandpass and spectrum chart, as a premium user uses them. */
public class EffectsSheetTest extends EffectsSheetCase {

    /** The 1 kHz band: the sixth bar. */
    private static final int BAND_1K = 5;
    /** The 250 Hz band, +12 dB on both ears in the "Recommended" profile. */
    private static final int BAND_250 = 3;

    @Test
    public void equalizerSwitchAndBandGainsPerEarReachTheEngineAndAreStored() throws Exception {
        openEffectsSheet();
        LinearLayout bands = view(R.id.layoutEqualizerBands);
        SwitchCompat on = view(R.id.switchTitleEqualizer);
        // The first click switches the equalizer on, which makes the band rows enabled.
        on.performClick();
        assertTrue(bands.getChildAt(BAND_1K).isEnabled());

        // A bar's middle is 0 dB and its granularity is its steps per decibel, so centre + 6 * dB
        // means +6 dB on the ear in view, which is the left one.
        int centre = bar(BAND_1K).getMax() / 2, dB = bar(BAND_1K).getGranularity();
        drag(bar(BAND_1K), centre + 6 * dB);
        // Each ear keeps its own gains: the right ear shows the untouched centre and then gets -6
        // dB, and switching back to the left shows the earlier +6 dB again.
        tap(R.id.chipRightEar);
        assertEquals(centre, bar(BAND_1K).getProgress());
        drag(bar(BAND_1K), centre - 6 * dB);
        tap(R.id.chipLeftEar);
        assertEquals(centre + 6 * dB, bar(BAND_1K).getProgress());

        EqualizerHelper equalizer = activity.getViewModel().equalizerHelper;
        assertTrue(equalizer.isEnabled());
        assertEquals(6, equalizer.equalizerModel.getBandsLeft().get(BAND_1K).getLevel(), 0);
        assertEquals(-6, equalizer.equalizerModel.getBandsRight().get(BAND_1K).getLevel(), 0);
        // A 1 kHz tone is processed in place; channel 0 is left and channel 1 is right, so they
        // must come out near +6 and -6 dB, within 1.5 dB.
        short[] tone = tone(1000);
        equalizer.process(tone, tone.length);
        assertEquals(6, gainDb(tone(1000), tone, 0), 1.5);
        assertEquals(-6, gainDb(tone(1000), tone, 1), 1.5);

        // Stored values are read only after more than a second of idling, while the engine's model
        // was already current before that.
        idle(1100);
        EqualizerModel stored = preferences().getEqualizerModel();
        assertEquals(6, stored.getBandsLeft().get(BAND_1K).getLevel(), 0);
        assertEquals(-6, stored.getBandsRight().get(BAND_1K).getLevel(), 0);
        assertTrue(preferences().isEqualizerEnabled());

        on.performClick();
        assertFalse(bands.getChildAt(BAND_1K).isEnabled());
        assertFalse("the band bars are locked", bar(BAND_1K).isEnabled());
        assertFalse(equalizer.isEnabled());
        assertFalse(preferences().isEqualizerEnabled());
    }

    @Test
    public void profilesCheckTheNameAddApplyToBothEarsAndDeleteAfterConfirmation() throws Exception {
        openEffectsSheet();
        tap(R.id.ivEqualizerPresets);
        // The Add button starts disabled and stays so for a blank name, an empty one and
        // "twenty-one characters", which is exactly 21 characters long.
        AlertDialog dialog = addProfileDialog();
        Button add = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        EditText name = dialog.findViewById(R.id.etEqualizerProfileName);
        assertFalse(add.isEnabled());
        for (String refused : new String[] {"   ", "twenty-one characters", ""}) {
            name.setText(refused);
            assertFalse(refused, add.isEnabled());
        }
        // A well-formed but existing name passes the field check and is refused only on Add, with
        // a toast.
        name.setText("Recommended");
        add.performClick();
        idle(100);
        assertEquals(activity.getString(R.string.equalizer_profile_already_exists), ShadowToast.getTextOfLatestToast());
        addProfile("Flat");
        // A new profile is listed before the existing Recommended one.
        assertEquals(List.of("Flat", "Recommended"), profileRows());

        // Choosing a row applies the profile to both ears and closes the popup; Recommended also
        // sets band 9 on the right to -15 dB, checked both in the engine and in storage.
        profileRow("Recommended").performClick();
        idle(1100);
        assertFalse(activity.equalizerPopup.isShowing());
        int centre = bar(BAND_250).getMax() / 2, dB = bar(BAND_250).getGranularity();
        assertEquals(centre + 12 * dB, bar(BAND_250).getProgress());
        EqualizerModel model = activity.getViewModel().equalizerHelper.equalizerModel;
        EqualizerModel stored = preferences().getEqualizerModel();
        for (EqualizerModel both : new EqualizerModel[] {model, stored}) {
            assertEquals(12, both.getBandsLeft().get(BAND_250).getLevel(), 0);
            assertEquals(12, both.getBandsRight().get(BAND_250).getLevel(), 0);
            assertEquals(-15, both.getBandsRight().get(9).getLevel(), 0);
        }

        tap(R.id.ivEqualizerPresets);
        // Boost is saved after Recommended was applied, so it captures the current gains,
        // including +12 dB at 250 Hz, as the last assertions check.
        addProfile("Boost");
        // The newest profile comes first: Boost, then Flat, then Recommended.
        assertEquals(List.of("Boost", "Flat", "Recommended"), profileRows());
        // Removing a profile asks first: the dialog names the profile, and the list keeps three
        // rows until the positive button is pressed.
        profileRow("Flat").findViewById(R.id.ivEqualizerProfileRemove).performClick();
        idle(100);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.delete_profile_X, "Flat"), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        assertEquals(3, profileRows().size());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(List.of("Boost", "Recommended"), profileRows());
        // The deletion is stored too, and Boost, first in storage as well, keeps the gains it was
        // saved with.
        List<EqualizerProfileModel> kept = preferences().getEqualizerProfiles();
        assertEquals(2, kept.size());
        assertEquals("Boost", kept.get(0).name);
        assertEquals(12, kept.get(0).equalizerModel.getBandsLeft().get(BAND_250).getLevel(), 0);
    }

    @Test
    public void noiseSuppressionSwitchAndSensitivityReachTheEngineAndAreStored() throws Exception {
        openEffectsSheet();
        // The tab switches the sheet to noise suppression, so the shared title switch now controls
        // the suppressor; its sensitivity bar stays disabled until that switch is on.
        tab(R.id.menu_noise_suppressor);
        assertEquals(activity.getString(R.string.noise_suppression), text(R.id.tvEqualizerTitle));
        SeekBar sensitivity = view(R.id.sbNoiseSuppressor);
        assertFalse(sensitivity.isEnabled());
        tap(R.id.switchTitleEqualizer);
        NoiseSuppressionHelper suppressor = activity.getViewModel().noiseSuppressorHelper;
        // The noise is measured at the lowest sensitivity and again at progress 300, which the
        // suppressor holds as 30: the bar's progress is ten times the sensitivity.
        drag(sensitivity, 0);
        double least = noiseReductionDb(suppressor);
        drag(sensitivity, 300);

        assertTrue(suppressor.enabled);
        assertEquals(30, suppressor.sensitivity);
        double most = noiseReductionDb(suppressor);
        // The lowest sensitivity must remove less than 4 dB and the highest at least 6 dB more,
        // for example -2 dB and then below -8 dB.
        assertTrue(least + " dB, then " + most + " dB", least > -4 && most < least - 6);
        assertTrue(preferences().preferences.getBoolean("KEY_NOISE_SUPPRESSOR_ENABLED", false));
        assertEquals(30, preferences().preferences.getInt("KEY_NOISE_SUPPRESSOR_SENSITIVITY1", 15));

        tap(R.id.switchTitleEqualizer);
        assertFalse(sensitivity.isEnabled());
        assertFalse(suppressor.enabled);
        // Once switched off, the suppressor returns 0 for a silent block of 512 samples.
        assertEquals(0, suppressor.process(new short[512]));
        assertFalse(preferences().preferences.getBoolean("KEY_NOISE_SUPPRESSOR_ENABLED", true));
    }

    @Test
    public void bandpassSwitchAndTheRangeFromCentreAndWidthAreShownAppliedAndStored() throws Exception {
        // The bars are in square roots of hertz: 3600 Hz wide around 3600 Hz is 1800..5400 Hz.
        switchOnBandpassAndMove(R.id.sbBandpassCenter, 60, R.id.sbBandpassWidth, 60);
        // Progress 60 squared gives 3600 Hz for both the centre label and the width label.
        assertEquals("3600 Hz", text(R.id.tvBandpassCenter));
        assertEquals("3600 Hz", text(R.id.tvBandpassWidth));
        BandpassFilterHelper bandpass = get(BandpassFilterHelper.class);
        assertTrue(bandpass.enabled);
        // 3600 Hz lies in the pass band and must pass within 1 dB; 500 Hz is far below the 1800 Hz
        // edge and must lose more than 30 dB.
        short[] inside = tone(3600), below = tone(500);
        bandpass.process(inside, inside.length);
        bandpass.process(below, below.length);
        assertEquals(0, gainDb(tone(3600), inside, 0), 1);
        assertTrue(gainDb(tone(500), below, 0) < -30);
        assertTrue(preferences().preferences.getBoolean("KEY_BANDPASS_FILTER_ENABLED", false));
        // The range is stored as its edges: 3600 minus and plus 3600 / 2 gives 1800 and 5400.
        assertEquals(1800, preferences().getBandpassFilterFrequencyMin());
        assertEquals(5400, preferences().getBandpassFilterFrequencyMax());

        // The title switch now acts on the bandpass, so switching off disables its bars and clears
        // the flag in the helper and in storage.
        tap(R.id.switchTitleEqualizer);
        assertFalse(view(R.id.sbBandpassCenter).isEnabled());
        assertFalse(bandpass.enabled);
        assertFalse(preferences().preferences.getBoolean("KEY_BANDPASS_FILTER_ENABLED", true));
    }

    @Test
    public void spectrumChartDrawsRawAndProcessedLinesWhilePlayingAndItsSizeTogglesAndIsStored() throws Exception {
        startMainScreen();
        // Playback starts before the sheet opens, so the chart has audio to analyse once the
        // equalizer is on.
        tap(R.id.ivPlay);
        tap(R.id.ivEqualizer);
        tap(R.id.switchTitleEqualizer);
        LineChart chart = view(R.id.chartMagnitudes);
        // Waits until both lines exist and the raw one has a real peak; peakHz returns 0 until
        // then.
        waitFor(() -> chart.getData() != null && chart.getData().getDataSets().size() == 2
                && peakHz(chart.getData().getDataSetByIndex(0)) > 0);

        LineDataSet raw = chart.getData().getDataSetByIndex(0);
        LineDataSet processed = chart.getData().getDataSetByIndex(1);
        assertEquals(activity.getColor(R.color.red), raw.getColor());
        assertEquals(activity.getColor(R.color.green), processed.getColor());
        // Both lines must peak within 50 Hz of 1000 Hz, that is at an x near log2(1000), about
        // 9.97.
        assertEquals(1000, peakHz(raw), 50);
        assertEquals(1000, peakHz(processed), 50);

        // Each tap toggles the chart: the display mode is stored as 0 when the chart is hidden and
        // as 1 when it is shown.
        tap(R.id.ivDisplayMagnitudesChart);
        idle(300);
        assertEquals(View.GONE, chart.getVisibility());
        assertEquals(0, preferences().preferences.getInt("KEY_EQUALIZER_DISPLAY_MODE", 1));
        tap(R.id.ivDisplayMagnitudesChart);
        idle(300);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(1, preferences().preferences.getInt("KEY_EQUALIZER_DISPLAY_MODE", 0));

        // Stopped, with the equalizer still on after the bandpass is switched on and off: the chart waits for audio.
        tap(R.id.ivCloseEqualizerSheet);
        // This tap on play stops the playback started at the beginning of the test.
        tap(R.id.ivPlay);
        tap(R.id.ivEqualizer);
        tab(R.id.menu_bandpass_filter);
        tap(R.id.switchTitleEqualizer);
        tap(R.id.switchTitleEqualizer);
        assertEquals(1, (int) viewModel().getControlState().getValue());
    }

    @Test
    public void profileNameOfTwentyCharactersIsTheLongestAccepted() throws Exception {
        openEffectsSheet();
        tap(R.id.ivEqualizerPresets);
        AlertDialog dialog = addProfileDialog();
        ((EditText) dialog.findViewById(R.id.etEqualizerProfileName)).setText("twenty characters ok");
        // "twenty characters ok" is exactly 20 characters, one fewer than the name refused in the
        // profile test, and Add is enabled for it.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(List.of("twenty characters ok", "Recommended"), profileRows());
    }

    @Test
    public void bandBarStepsInFractionsOfADecibel() throws Exception {
        openEffectsSheet();
        tap(R.id.switchTitleEqualizer);
        VerticalSeekBar bar = bar(BAND_1K);
        // Half a decibel's worth of steps above centre must be kept as 0.5 dB, not rounded to a
        // whole decibel.
        drag(bar, bar.getMax() / 2 + bar.getGranularity() / 2);
        idle(1100);
        assertEquals(0.5, activity.getViewModel().equalizerHelper.equalizerModel.getBandsLeft().get(BAND_1K).getLevel(), 0);
        assertEquals(0.5, preferences().getEqualizerModel().getBandsLeft().get(BAND_1K).getLevel(), 0);
    }

    @Test
    public void bandpassCentreMovedAloneKeepsTheWidthAnOddWidthLosesAHertzAndALaterStartShowsTheRange() throws Exception {
        // Width goes first: progress 21 is 441 Hz. Centre progress 40 is 1600 Hz, and the odd
        // width splits as 220 on each side, so 1380..1820 is stored.
        switchOnBandpassAndMove(R.id.sbBandpassWidth, 21, R.id.sbBandpassCenter, 40);
        assertEquals("441 Hz", text(R.id.tvBandpassWidth));
        assertEquals(1380, preferences().getBandpassFilterFrequencyMin());
        assertEquals(1820, preferences().getBandpassFilterFrequencyMax());

        // A new MainActivity rebuilds the labels from the stored edges: the centre is (1380 +
        // 1820) / 2 = 1600 Hz and the width is 1820 - 1380 = 440 Hz, while the bars keep progress
        // 40 and 21.
        MainActivity later = start(MainActivity.class, new Intent()).get();
        assertEquals("1600 Hz", ((TextView) later.findViewById(R.id.tvBandpassCenter)).getText().toString());
        assertEquals("440 Hz", ((TextView) later.findViewById(R.id.tvBandpassWidth)).getText().toString());
        assertEquals(40, ((SeekBar) later.findViewById(R.id.sbBandpassCenter)).getProgress());
        assertEquals(21, ((SeekBar) later.findViewById(R.id.sbBandpassWidth)).getProgress());
    }

    /**
     * The bars are dragged in the order given, so the width can be set first and the centre then
     * moved alone.
     */
    private void switchOnBandpassAndMove(int bar, int progress, int thenBar, int thenProgress) {
        openEffectsSheet();
        tab(R.id.menu_bandpass_filter);
        tap(R.id.switchTitleEqualizer);
        drag(view(bar), progress);
        drag(view(thenBar), thenProgress);
    }

    /** The frequency of a line's highest point (x is log2 of the frequency), or 0 before it has values. */
    private static double peakHz(LineDataSet line) {
        Entry peak = line.getEntryForIndex(0);
        for (int i = 0; i < line.getEntryCount(); i++) {
            peak = line.getEntryForIndex(i).getY() > peak.getY() ? line.getEntryForIndex(i) : peak;
        }
        // For example, a peak at x = 9.97 with y = -20 gives about 1000 Hz, while a y of 0 or of
        // -100 and below gives 0.
        return peak.getY() < 0 && peak.getY() > -100 ? Math.pow(2, peak.getX()) : 0;
    }

    /** Level change of steady noise through the suppressor once it has learnt the noise. */
    private static double noiseReductionDb(NoiseSuppressionHelper suppressor) {
        // The fixed seed 7 makes the noise, and so the measured reduction, the same on every run.
        Random random = new Random(7);
        double in = 0, out = 0;
        // Runs 200 blocks of 1024 Gaussian samples with a standard deviation of about 2000; only
        // the last 100 are counted, so the suppressor has the first 100 to adapt.
        for (int block = 0; block < 200; block++) {
            short[] data = new short[1024];
            for (int i = 0; i < data.length; i++) {
                data[i] = (short) (random.nextGaussian() * 2000);
            }
            // Input energy is taken before process, because process overwrites the block in place;
            // energy reads only the even samples of the block's second half.
            double blockIn = energy(data, 0);
            suppressor.process(data);
            if (block >= 100) {
                in += blockIn;
                out += energy(data, 0);
            }
        }
        // This is the ratio of summed energies in dB: half the energy left gives about -3 dB.
        return 10 * Math.log10(out / in);
    }

    private AlertDialog addProfileDialog() {
        activity.equalizerPopup.getContentView().findViewById(R.id.btnAddNewProfile).performClick();
        idle(100);
        // The dialog opened by the popup's add button is taken from the latest dialog shadow after
        // a short idle.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void addProfile(String name) {
        AlertDialog dialog = addProfileDialog();
        ((EditText) dialog.findViewById(R.id.etEqualizerProfileName)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    private RecyclerView profileList() {
        return activity.equalizerPopup.getContentView().findViewById(R.id.rvEqualizerProfiles);
    }

    private List<String> profileRows() {
        List<String> names = new ArrayList<>();
        // Names are read from view holders, so only rows the RecyclerView has laid out are found.
        for (int i = 0; i < profileList().getAdapter().getItemCount(); i++) {
            names.add(((TextView) profileRow(i).findViewById(R.id.tvEqualizerProfileName)).getText().toString());
        }
        return names;
    }

    private View profileRow(int position) {
        return profileList().findViewHolderForAdapterPosition(position).itemView;
    }

    private View profileRow(String name) {
        return profileRow(profileRows().indexOf(name));
    }

    private VerticalSeekBar bar(int band) {
        return ((LinearLayout) view(R.id.layoutEqualizerBands)).getChildAt(band).findViewById(R.id.sbBandLevel);
    }

    /** Half a second of a stereo tone at the engine's rate. */
    private short[] tone(double frequency) {
        // data holds rate shorts as interleaved left and right pairs, so rate / 2 frames make half
        // a second; i / 2 is the frame index, which gives both channels the same sample, and 4000
        // keeps the peak well below 32767.
        int rate = service().audioEngine.sampleRate;
        short[] data = new short[rate];
        for (int i = 0; i < data.length; i++) {
            data[i] = (short) (4000 * Math.sin(2 * Math.PI * frequency * (i / 2) / rate));
        }
        return data;
    }

    /** Level change of one channel over the second half, where the filters have settled. */
    private static double gainDb(short[] original, short[] processed, int channel) {
        // This is 10 times log10 of an energy ratio: doubled energy is about +3 dB and four times
        // the energy about +6 dB.
        return 10 * Math.log10(energy(processed, channel) / energy(original, channel));
    }

    private static double energy(short[] data, int channel) {
        double sum = 0;
        // Starts at the middle plus the channel and steps by 2, so it reads one channel of the
        // second half; channel 0 stays the left sample only when the middle index is even, as for
        // a length divisible by four.
        for (int i = data.length / 2 + channel; i < data.length; i += 2) {
            sum += (double) data[i] * data[i];
        }
        return sum;
    }
}
