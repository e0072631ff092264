/*
 * Turns values from observed streams into updates of the main screen's widgets. One class serves
 * many streams: each instance is built with a fixed indexCase, and every onChanged call sends the
 * new value through one when on that index to a single block. Each block finds its views through
 * findViewCached on MainActivity and may read or write state on its viewModel, such as audioSide,
 * the equalizer model or the audio engine's channel gains. Several blocks ignore the value and
 * only re-read view-model state, so they act as refresh triggers. The observer keeps nothing
 * between calls; all state lives in the views and the view model.
 */
package unnamed

import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import androidx.core.view.children
import androidx.lifecycle.Observer
import com.brasadex.hearing.R
import app.audio.engine.PlayMode
import app.util.extensions.hide
import app.util.extensions.showDialog
import app.hearing.model.equalizer.EqualizerProfileModel
import app.outcome.Outcome
import com.brasadex.hearing.data.model.local.audio.AudioSide
import com.brasadex.hearing.data.model.remote.recordings.RecordingsListModel
import app.base.BaseActionListener
import com.brasadex.hearing.ui.main.MainActivity
import app.equalizer.profile.RecordingSpinnerAdapter
import app.ui.main.ShowReviewDialog
import com.brasadex.hearing.util.helpers.Croller
import com.brasadex.hearing.util.helpers.VerticalSeekBar
import com.brasadex.hearing.util.toHumanString
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.gms.ads.AdView
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

/**
 * Observer for the main screen; [indexCase] selects which part of [MainActivity] reacts to the value.
 */
class MainScreenObserver<T> (val indexCase: Int, val activity: Any): Observer<T> {
    /**
     * Each branch casts data and activity to the type that branch expects, so a mismatched
     * value throws ClassCastException. An indexCase with no branch is ignored.
     */
    override fun onChanged(data: T) {
        // Indices run from 0 to 23 with no else branch. Each branch reads data as its own type, so
        // the index and the type of the observed stream must be paired when the observer is built.
        when (indexCase) {

            0 -> {
                val enabled = data as Boolean
                val layoutEqualizerBands = (activity as MainActivity).findViewCached<LinearLayout>(R.id.layoutEqualizerBands)
                // Each band row and the views in it, its seek bar included, follow the switch.
                layoutEqualizerBands.children.forEach {
                    it.isEnabled = enabled
                    (it as ViewGroup).children.forEach { child -> child.isEnabled = enabled }
                }
            }
            // Flag for the band-pass block. Both titles, both value labels, the centre and width
            // seek bars and the explanation text switch together, so none of them is left active
            // alone.
            1 -> {
                val enabled = data as Boolean
                (activity as MainActivity).findViewCached<AppCompatTextView>(R.id.tvBandpassCenterTitle).isEnabled = enabled
                (activity as MainActivity).findViewCached<AppCompatTextView>(R.id.tvBandpassCenter).isEnabled = enabled

                (activity as MainActivity).findViewCached<AppCompatTextView>(R.id.tvBandpassWidthTitle).isEnabled = enabled
                (activity as MainActivity).findViewCached<AppCompatTextView>(R.id.tvBandpassWidth).isEnabled = enabled

                (activity as MainActivity).findViewCached<AppCompatSeekBar>(R.id.sbBandpassCenter).isEnabled = enabled
                (activity as MainActivity).findViewCached<AppCompatSeekBar>(R.id.sbBandpassWidth).isEnabled = enabled
                (activity as MainActivity).findViewCached<AppCompatTextView>(R.id.tvBandpassExplanation).isEnabled = enabled
            }
            // The two play buttons are set independently. Each shows stop with a pause icon only
            // while the mode is its own. Going from an environmental test to a frequency sweep
            // turns the first button back to play and the second to stop in one call. Any other
            // mode leaves both on play.
            2 -> {
                val currentPlayMode = data as PlayMode
                if (currentPlayMode == PlayMode.PLAY_MODE_ENVIRONMENTAL_TEST) {
                    (activity as MainActivity).findViewCached<MaterialButton>(R.id.btnRecordingPlay).text = (activity as MainActivity).getString(R.string.stop)
                    (activity as MainActivity).findViewCached<MaterialButton>(R.id.btnRecordingPlay).icon = (activity as MainActivity).getDrawable(R.drawable.ic_pause)
                } else {
                    (activity as MainActivity).findViewCached<MaterialButton>(R.id.btnRecordingPlay).text = (activity as MainActivity).getString(R.string.play)
                    (activity as MainActivity).findViewCached<MaterialButton>(R.id.btnRecordingPlay).icon = (activity as MainActivity).getDrawable(R.drawable.ic_play)
                }

                if (currentPlayMode == PlayMode.PLAY_MODE_FREQUENCY_SWEEP) {
                    (activity as MainActivity).findViewCached<MaterialButton>(R.id.btnFrequencySweepPlay).text = (activity as MainActivity).getString(R.string.stop)
                    (activity as MainActivity).findViewCached<MaterialButton>(R.id.btnFrequencySweepPlay).icon = (activity as MainActivity).getDrawable(R.drawable.ic_pause)
                } else {
                    (activity as MainActivity).findViewCached<MaterialButton>(R.id.btnFrequencySweepPlay).text = (activity as MainActivity).getString(R.string.play)
                    (activity as MainActivity).findViewCached<MaterialButton>(R.id.btnFrequencySweepPlay).icon = (activity as MainActivity).getDrawable(R.drawable.ic_play)
                }
            }
            // Only a count of exactly 2 shows the ear label and chooser. Any other count hides
            // them.
            3 -> {
                val channelCount = data as Int
                (activity as MainActivity).findViewCached<TextView>(R.id.tvLeftAndRightEars).visibility = if (channelCount == 2) View.VISIBLE else View.GONE
                (activity as MainActivity).findViewCached<ChipGroup>(R.id.cgLeftAndRightEars).visibility = if (channelCount == 2) View.VISIBLE else View.GONE

                // With one channel, both volume bars go to their max and are labelled to match.
                // For example, a max of 100 gives progress 100 and the text 100%. Counts other
                // than 1 and 2 hide the chooser and leave the volumes as they are.
                if (channelCount == 1) {
                    (activity as MainActivity).findViewCached<AppCompatSeekBar>(R.id.sbLeftVolume).progress = (activity as MainActivity).findViewCached<AppCompatSeekBar>(R.id.sbLeftVolume).max
                    (activity as MainActivity).findViewCached<AppCompatTextView>(R.id.tvLeftVolume).text = "${(activity as MainActivity).findViewCached<AppCompatSeekBar>(R.id.sbLeftVolume).max}%"
                    (activity as MainActivity).findViewCached<AppCompatSeekBar>(R.id.sbRightVolume).progress = (activity as MainActivity).findViewCached<AppCompatSeekBar>(R.id.sbRightVolume).max
                    (activity as MainActivity).findViewCached<AppCompatTextView>(R.id.tvRightVolume).text = "${(activity as MainActivity).findViewCached<AppCompatSeekBar>(R.id.sbRightVolume).max}%"

                    // The left chip is checked only when audioSide differs, so no check call is
                    // made when LEFT is already the side.
                    if ((activity as MainActivity).viewModel.audioSide != AudioSide.LEFT) (activity as MainActivity).findViewCached<ChipGroup>(R.id.cgLeftAndRightEars).check(R.id.chipLeftEar)
                }
            }
            // The value picks how the separate volume controls appear. 0 shows them. 1 and 2 hide
            // them behind a message: the stereo-mode text for 1 and the premium text for 2.
            // INVISIBLE keeps the group's layout space, so nearby views do not move. Other values
            // change nothing.
            4 -> {
                when (data as Int) {
                    0 -> {
                        (activity as MainActivity).findViewCached<TextView>(R.id.tvSeparateVolumeControlsDisabled).visibility = View.GONE
                        (activity as MainActivity).findViewCached<Group>(R.id.groupSeparateVolumeControls).visibility = View.VISIBLE
                    }
                    1 -> {
                        (activity as MainActivity).findViewCached<TextView>(R.id.tvSeparateVolumeControlsDisabled).visibility = View.VISIBLE
                        (activity as MainActivity).findViewCached<TextView>(R.id.tvSeparateVolumeControlsDisabled).text = (activity as MainActivity).getString(R.string.volume_controls_stereo_mode)
                        (activity as MainActivity).findViewCached<Group>(R.id.groupSeparateVolumeControls).visibility = View.INVISIBLE
                    }
                    2 -> {
                        (activity as MainActivity).findViewCached<TextView>(R.id.tvSeparateVolumeControlsDisabled).visibility = View.VISIBLE
                        (activity as MainActivity).findViewCached<TextView>(R.id.tvSeparateVolumeControlsDisabled).text = (activity as MainActivity).getString(R.string.volume_controls_premium)
                        (activity as MainActivity).findViewCached<Group>(R.id.groupSeparateVolumeControls).visibility = View.INVISIBLE
                    }
                }
            }
            // Outcome.isTimed drives the banner ad and the equalizer icon. When true, a visible
            // banner is destroyed and removed. When false, a hidden banner is shown and loaded,
            // and the equalizer bottom sheet is hidden. The equalizer icon is enabled exactly when
            // isTimed is true.
            5 -> {
                val isTimed = (data as Outcome).isTimed
                val adView = (activity as MainActivity).findViewCached<AdView>(R.id.bannerAd)
                if (isTimed) {
                    // The visibility check means repeated true values destroy the banner only
                    // once.
                    if (adView.visibility == View.VISIBLE) {
                        adView.destroy()
                        (activity as MainActivity).findViewCached<AdView>(R.id.bannerAd).visibility = View.GONE
                    }
                } else {
                    // A repeated false value does not reload a banner that is already shown. The
                    // load argument is false while isPremium holds no value.
                    if (adView.visibility != View.VISIBLE) {
                        adView.visibility = View.VISIBLE
                        (activity as MainActivity).loadBannerAd((activity as MainActivity).viewModel.isPremium.value ?: false)
                    }
                    (activity as MainActivity).bottomSheetEqualizer.hide()
                }
                (activity as MainActivity).findViewCached<AppCompatImageView>(R.id.ivEqualizer).isEnabled = isTimed

            }
            // Each spinner's adapter must be a RecordingSpinnerAdapter, or the cast throws. The
            // environment list feeds one spinner and the voice list the other.
            6 -> {
                val recordingsData = data as RecordingsListModel
                ((activity as MainActivity).findViewCached<AppCompatSpinner>(R.id.spinnerTestEnvironment).adapter as RecordingSpinnerAdapter).setItems(recordingsData.environment)
                ((activity as MainActivity).findViewCached<AppCompatSpinner>(R.id.spinnerTestVoice).adapter as RecordingSpinnerAdapter).setItems(recordingsData.voice)
            }

            // A count of pending loads. Above zero, the progress bar shows and the play button is
            // disabled; for example, 2 gives a visible bar and a disabled button. A count of 0 or
            // less hides the bar and enables the button.
            7 -> {
                val loadingCount = data as Int

                (activity as MainActivity).findViewCached<ProgressBar>(R.id.pbRecordings).visibility = if (loadingCount > 0) View.VISIBLE else View.GONE

                (activity as MainActivity).findViewCached<MaterialButton>(R.id.btnRecordingPlay).isEnabled = loadingCount <= 0
            }

            // The environment reload icon is visible while the flag is true and gone otherwise.
            8 -> {
                (activity as MainActivity).findViewCached<AppCompatImageView>(R.id.ivReloadRecordingEnvironment).visibility = if (data as Boolean) View.VISIBLE else View.GONE
            }

            // Same rule as the environment icon, for the voice reload icon.
            9 -> {
                (activity as MainActivity).findViewCached<AppCompatImageView>(R.id.ivReloadRecordingVoice).visibility = if (data as Boolean) View.VISIBLE else View.GONE
            }

            // Reloads the banner with the new Boolean, the same argument the Outcome branch reads
            // from isPremium. This happens only while the banner is visible; a hidden or destroyed
            // banner waits until the Outcome branch shows it again.
            10 -> {
                if ((activity as MainActivity).findViewCached<AdView>(R.id.bannerAd).visibility == View.VISIBLE) (activity as MainActivity).loadBannerAd(data as Boolean)
            }
            // The value is ignored. The snackbar is anchored to the first child of the content
            // view, and if that view or its child is missing, nothing appears.
            11 -> {
                (activity as MainActivity).apply {
                    val snackBarContainer = findViewById<View>(android.R.id.content) as? ViewGroup
                    snackBarContainer?.getChildAt(0)?.let {
                        // The duration of 60000 is in milliseconds, so the message stays for one
                        // minute unless it is dismissed first.
                        val resultSnackBar = Snackbar.make(it, getString(R.string.app_update_downloaded), 60000)
                        resultSnackBar.setAction(getString(R.string.restart), BaseActionListener(this)).apply { this.setActionTextColor(resources.getColor(R.color.green)) }.show()
                    }
                }
            }

            // Flag that enables or disables the noise-suppressor bar, its label and its
            // explanation together.
            12 -> {
                val enabled = data as Boolean
                (activity as MainActivity).findViewCached<AppCompatSeekBar>(R.id.sbNoiseSuppressor).isEnabled = enabled
                (activity as MainActivity).findViewCached<AppCompatTextView>(R.id.tvNoiseSuppressor).isEnabled = enabled
                (activity as MainActivity).findViewCached<AppCompatTextView>(R.id.tvNoiseSuppressorExplanation).isEnabled = enabled
            }
            // The value is ignored. minVolume and maxVolume are copied from the view model onto
            // the system volume control, so an emission is just a prompt to re-read those bounds.
            13 -> {
                (activity as MainActivity).apply {
                    findViewCached<Croller>(R.id.controlVolumeSystem).apply {
                        min = (activity as MainActivity).viewModel.minVolume
                        max = (activity as MainActivity).viewModel.maxVolume
                    }
                }
            }
            // A refresh after equalizer changes. A non-null profile is put at the top of the
            // adapter list. Then amplification, both channel volumes, the equalizer switch and
            // every band bar are re-read from the view model. A null value skips only the
            // insertion.
            14 -> {
                val newProfile = data as EqualizerProfileModel?
                if (newProfile != null) {
                    (activity as MainActivity).equalizerProfilesAdapter.apply {
                        profiles.add(0, newProfile)
                        // The insert comes before the notify, so position 0 already holds the new
                        // profile when the adapter reports it.
                        notifyItemInserted(0)
                    }
                }
                (activity as MainActivity).findViewCached<Croller>(R.id.controlVolumeAmplification).progress = (activity as MainActivity).viewModel.getAmplificationPercent()

                (activity as MainActivity).findViewCached<AppCompatSeekBar>(R.id.sbLeftVolume).apply {
                    // Gains are read as fractions and scaled to percent. For example, 0.75 becomes
                    // 75, used both as the bar progress and in the label 75%. toInt truncates, so
                    // 0.756 also gives 75.
                    val leftPercents = ((activity as MainActivity).viewModel.service.audioEngine.leftChannelGain * 100).toInt()
                    (activity as MainActivity).findViewCached<AppCompatTextView>(R.id.tvLeftVolume).text = "$leftPercents%"
                    progress = leftPercents
                }
                (activity as MainActivity).findViewCached<AppCompatSeekBar>(R.id.sbRightVolume).apply {
                    val rightPercents = ((activity as MainActivity).viewModel.service.audioEngine.rightChannelGain * 100).toInt()
                    (activity as MainActivity).findViewCached<AppCompatTextView>(R.id.tvRightVolume).text = "$rightPercents%"
                    progress = rightPercents
                }

                (activity as MainActivity).findViewCached<ViewFlipper>(R.id.vfEqualizerSettings).apply {
                    // The switch is synced only while the flipper shows its first child. A null
                    // equalizerEnabled counts as off.
                    if (this.displayedChild == 0) {
                        (activity as MainActivity).findViewCached<SwitchCompat>(R.id.switchTitleEqualizer)
                            .isChecked = (activity as MainActivity).viewModel.equalizerEnabled.value ?: false
                    }
                }

                // Read once here for its min and max levels, which the band loop below needs.
                val equalizerModel = (activity as MainActivity).viewModel.equalizerModel

                val bandsBySide = (activity as MainActivity).viewModel.equalizerModel.getBandsBySide((activity as MainActivity).viewModel.audioSide)
                // Each band row holds its seek bar; the n-th bar shows the n-th band of the selected side
                (activity as MainActivity).findViewCached<LinearLayout>(R.id.layoutEqualizerBands).children.map { (it as ViewGroup).getChildAt(0) }.forEachIndexed { index, band ->
                    (band as VerticalSeekBar).apply {
                        // The level is shifted by half the level range, then scaled by the bar's
                        // granularity. For a range of -12 to 12 the offset is 12, so level -3 maps
                        // to 9, and with granularity 2 the progress is 18. bandsBySide must hold
                        // at least as many bands as there are rows, or indexing fails.
                        this.progress = this.granularity * (bandsBySide[index].level + (equalizerModel.maxLevel - equalizerModel.minLevel) / 2).toInt()
                    }
                }
            }
            // The value is ignored. ShowReviewDialog is built with the view model and the
            // activity, then invoked inside a coroutine launched on the view model.
            15 -> (activity as MainActivity).viewModel.launch { ShowReviewDialog((activity as MainActivity).viewModel, activity as MainActivity)() }
            16 -> {
                // The value is the message text itself, shown for the long toast duration.
                Toast.makeText((activity as MainActivity), data as String, Toast.LENGTH_LONG).show()
            }
            17 -> (activity as MainActivity).apply {
                // The value is a byte count. The message formats it alongside 1024 × 1024 × 1024
                // bytes, one gibibyte, with the same formatter. OK only dismisses the dialog; Quit
                // finishes the activity.
                val humanReadableRam = formatFileSize(data as Long)

                AlertDialog.Builder(this).apply {
                    setTitle(R.string.warning)
                    setMessage(getString(R.string.ram_warning_message, humanReadableRam, formatFileSize(1024L * 1024 * 1024)))
                    setNegativeButton(android.R.string.ok, null)
                    setPositiveButton(R.string.quit) { _, _ -> finish() }
                }.showDialog()

                // Logs the raw byte count next to its formatted form.
                Log.d("svcom", "system memory - $data, human - $humanReadableRam")
            }
            // True shows the pause icon and the visualizer at full opacity. False shows the play
            // icon and dims the chart to half opacity.
            18 -> (activity as MainActivity).findViewCached<AppCompatImageView>(R.id.ivPlay).apply {
                if (data as Boolean) {
                    this.setImageResource(R.drawable.ic_pause)
                    (activity as MainActivity).findViewCached<LineChart>(R.id.chartVisualizer).alpha = 1f
                } else {
                    this.setImageResource(R.drawable.ic_play)
                    (activity as MainActivity).findViewCached<LineChart>(R.id.chartVisualizer).alpha = 0.5f
                }
            }
            19 -> {
                // Only 1 and 2 set a no-data text; the chart is then cleared, which drops its data
                // so that text shows. Any other value returns before clearing and leaves the chart
                // as it is.
                when ((data as Int)) {
                    1 -> (activity as MainActivity).findViewCached<LineChart>(R.id.chartMagnitudes).setNoDataText((activity as MainActivity).getString(R.string.graph_start_audio))
                    2 -> (activity as MainActivity).findViewCached<LineChart>(R.id.chartMagnitudes).setNoDataText((activity as MainActivity).getString(R.string.graph_turn_on_filter))
                    else -> return
                }
                (activity as MainActivity).findViewCached<LineChart>(R.id.chartMagnitudes).apply {
                    clear()
                }
            }
            20 -> {
                (activity as MainActivity).findViewCached<Croller>(R.id.controlVolumeSystem).apply {
                    val newProgress = data as Int
                    // Writing is skipped when the control already shows the value.
                    if (this.progress != newProgress) {
                        this.progress = newProgress
                    }
                }
            }
            // Each value adds one sample to the visualizer: set 0 gets the value and set 1 its
            // negation, which gives a mirrored trace. With a last x of 99 and a value of 0.4, set
            // 0 gains (100, 0.4) and set 1 gains (100, -0.4). Each set needs at least two entries,
            // because the last entry must still exist after the first is dropped.
            21 -> {
                (activity as MainActivity).findViewCached<LineChart>(R.id.chartVisualizer).data?.apply {
                    this.getDataSetByIndex(0)?.apply {
                        // Keeps the set at a fixed length by dropping the oldest entry before
                        // appending one just after the newest.
                        removeFirst()

                        this.addEntry(Entry(this.getEntryForIndex(this.entryCount - 1).x + 1, (data as Float)))
                    }

                    this.getDataSetByIndex(1)?.apply {
                        removeFirst()

                        this.addEntry(Entry(this.getEntryForIndex(this.entryCount - 1).x + 1, -(data as Float)))
                    }

                    // The data recalculates its bounds first. The chart's own notify and
                    // invalidate then redraw it, and they run even when the chart has no data.
                    this.notifyDataChanged()
                }
                (activity as MainActivity).findViewCached<LineChart>(R.id.chartVisualizer).apply {
                    this.notifyDataSetChanged()

                    this.invalidate()
                }
            }
            22 -> (activity as MainActivity).findViewCached<AppCompatTextView>(R.id.tvSinewaveFrequency).apply {
                text = "${(data as Double).toHumanString()} Hz"
            }
            // The value is a pair of before and after magnitude curves; null does nothing. Both
            // curves replace whatever sets the chart held. Before is drawn in red and after in
            // green, both on the right axis.
            23 -> {
                (data as Pair<List<Entry>, List<Entry>>?)?.let { (magnitudesBefore, magnitudesAfter) ->
                    val cubicMode = LineDataSet.Mode.CUBIC_BEZIER
                    val linearMode = LineDataSet.Mode.LINEAR

                    (activity as MainActivity).findViewCached<LineChart>(R.id.chartMagnitudes).apply {
                        // A chart with no data gets an empty LineData, so the new sets have
                        // somewhere to go.
                        if (this.data == null) {
                            this.data = LineData()
                        }
                        this.data?.apply {
                            // Removing index 1 before index 0 clears both old sets. In the other
                            // order, the old second set would shift down to index 0 and stay
                            // behind.
                            removeDataSet(1)
                            removeDataSet(0)

                            // Added first, so the before curve takes index 0 and the after curve
                            // index 1. This matches the removal order on the next call.
                            this.addDataSet(
                                LineDataSet(
                                    magnitudesBefore,
                                    null
                                ).apply {
                                    this.lineWidth = 2.25f

                                    this.setDrawIcons(false)
                                    this.setDrawFilled(false)
                                    this.setDrawCircles(false)

                                    // Both sets use cubic Bezier lines on API 26 and higher, and
                                    // straight lines below that. The check for the second set is written
                                    // the other way round but picks the same modes.
                                    this.mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) cubicMode else linearMode

                                    color = (activity as MainActivity).redColor
                                    this.axisDependency = YAxis.AxisDependency.RIGHT
                                })

                            this.addDataSet(
                                LineDataSet(
                                    magnitudesAfter,
                                    null
                                ).apply {
                                    this.lineWidth = 2.25f

                                    this.setDrawIcons(false)
                                    this.setDrawFilled(false)
                                    this.setDrawCircles(false)

                                    this.mode = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) linearMode else cubicMode

                                    color = (activity as MainActivity).greenColor
                                    this.axisDependency = YAxis.AxisDependency.RIGHT
                                })
                            // Bounds are recalculated for the new sets; after that, the chart
                            // recomputes and redraws.
                            this.notifyDataChanged()
                        }

                        notifyDataSetChanged()
                        invalidate()
                    }
                }
            }
        }
    }
}
