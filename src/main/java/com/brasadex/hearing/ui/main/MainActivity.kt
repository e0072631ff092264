/*
 * Builds the main screen of a hearing app and keeps it in sync with a MainViewModel and the audio
 * engine that the view model exposes. setupViews runs once and does most of the work: it sets up
 * two charts, three bottom sheets, a popup of equalizer profiles, one equalizer slider per band
 * and two recording spinners. Each control gets its starting value before its listener is
 * attached, and then a large set of LiveData streams is observed so that later updates flow from
 * the view model back into the views. The lifecycle callbacks switch a MediaSession on and off,
 * keep a volume broadcast receiver registered, and forward pause and resume to the view model. The
 * menu handlers open settings or flip the portrait orientation.
 */
package com.brasadex.hearing.ui.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.drawable.TransitionDrawable
import android.media.AudioManager
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.res.ResourcesCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionSet
import app.audio.engine.PlayMode
import app.base.BaseActivity
import app.equalizer.profile.IconSpinnerAdapter
import app.equalizer.profile.ProfileAdapter
import app.equalizer.profile.RecordingSpinnerAdapter
import app.ui.main.AddProfileClickListener
import app.ui.main.BandLevelSeekListener
import app.ui.main.BandpassCenterListener
import app.ui.main.BandpassWidthListener
import app.ui.main.BottomSheetStateListener
import app.ui.main.ActionClickListener
import app.ui.main.ConsumeTouchListener
import app.ui.main.EarSelectionListener
import app.ui.main.EnvironmentAmplificationListener
import app.ui.main.EqualizerProfileListener
import app.ui.main.ConsumeTouchListener2
import app.ui.main.EqualizerSwitchListener
import app.ui.main.EqualizerSwitchObserver
import app.ui.main.EqualizerTabSelectedListener
import app.ui.main.EqualizerVisibilityObserver
import app.ui.main.FrequencyLabelFormatter
import app.ui.main.HeadsetObserver
import app.ui.main.ViewTouchListener
import app.ui.main.IgnoreTouchListener
import app.ui.main.InsetsListener
import app.ui.main.LeftVolumeSeekListener
import app.ui.main.MainViewModel
import app.ui.main.MuteVisibilityObserver
import app.ui.main.NoiseSuppressorSensitivityListener
import app.ui.main.RecordingEnvironmentSelectListener
import app.ui.main.RecordingVoiceSelectListener
import app.ui.main.RightVolumeSeekListener
import app.ui.main.EqualizerProfileSelectListener
import app.ui.main.VoiceAmplificationListener
import app.util.extensions.dpToPx
import app.util.extensions.formatWithUnit
import app.util.extensions.hide
import app.util.extensions.inflate
import app.util.extensions.unregisterReceiverSafely
import app.base.updateAppIfNeeded
import com.brasadex.hearing.R
import com.brasadex.hearing.data.model.remote.recordings.RecordingModel
import com.brasadex.hearing.ui.settings.SettingsActivity
import com.brasadex.hearing.util.helpers.Croller
import com.brasadex.hearing.util.helpers.LockedBottomSheetBehavior
import com.brasadex.hearing.util.helpers.VerticalSeekBar
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.thekhaeng.pushdownanim.PushDownAnim
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlin.math.sqrt
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.HearingTestVolumeCrollerListener
import unnamed.MainClickListener
import unnamed.MainScreenObserver

/**
 * Every listener and observer built in setupViews is given this activity, so the public fields
 * below are the state that those helper classes can reach.
 */
class MainActivity: BaseActivity() {

    /**
     * Koin resolves this lazily, so the view model is created on first access, which is the first
     * line of setupViews that reads it.
     */
    override val viewModel: MainViewModel by viewModel()

    /**
     * False means normal portrait. The orientation menu item toggles it, and it is passed to the
     * settings screen as an extra.
     */
    private var reversedPortrait = false
    /**
     * Two dp converted to pixels once, when the activity object is constructed.
     */
    val spacingPx = dpToPx(2)

    /**
     * Exposed as a plain Java field. It is assigned in setupViews and holds the popup that lists
     * equalizer profiles.
     */
    @JvmField var equalizerPopup: PopupWindow? = null

    /**
     * These three behaviors are lateinit and only assigned in setupViews, so onBackPressed must
     * not run before setupViews has completed.
     */
    lateinit var bottomSheetVolume: LockedBottomSheetBehavior<ConstraintLayout>
    lateinit var bottomSheetEqualizer: LockedBottomSheetBehavior<ConstraintLayout>
    lateinit var bottomSheetHeadsetDisconnected: LockedBottomSheetBehavior<LinearLayout>

    /**
     * Built from the view model's profile list and shown inside the RecyclerView of
     * equalizerPopup.
     */
    lateinit var equalizerProfilesAdapter: ProfileAdapter

    /**
     * Created in setupViews, made active in onResume, made inactive in onPause and released in
     * onDestroy.
     */
    private lateinit var session: MediaSession

    /**
     * Holds the status bar height in pixels, or a dp-based fallback. It stays 0 until setupViews
     * fills it in.
     */
    var statusBarHeight = 0

    /**
     * Stays -1 until setupViews reads the colors from resources. The magnitudes chart legend reads
     * them right after they are assigned.
     */
    var redColor = -1
    var greenColor = -1

    override fun getLayoutId() = R.layout.activity_main

    /**
     * Listens for the system volume-change broadcast, which setupViews registers and onDestroy
     * unregisters.
     */
    private val volumeReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The extra is read with a default of -1, so a broadcast that carries no stream type
            // never matches a real stream.
            val streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1)
            // Only changes to the stream the view model works with trigger a refresh. Changes to
            // other streams, such as ring or alarm, are ignored.
            if (streamType == viewModel.streamType) {
                viewModel.refreshVolume()
            }
        }
    }

    /**
     * Runs the whole screen setup in one pass. In order, it configures the window and charts,
     * binds controls to their current engine values and attaches listeners, observes the view
     * model's LiveData, registers the volume receiver and creates the media session. The fields
     * above must be assigned before any observer that reads them fires.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun setupViews() {
        //////
        // Window configuration
        //////

        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // Looks up the platform's status bar dimension by name. When the lookup returns 0, it
        // falls back to 24 dp on Android M and later and to 25 dp on older versions.
        statusBarHeight = if (resId > 0) resources.getDimensionPixelSize(resId) else {
            dpToPx(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 24 else 25
            )
        }
        // The first child of the content frame is the inflated activity layout, and window insets
        // are routed to it. If the lookup fails, the safe call skips the listener.
        val container = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
        container?.setOnApplyWindowInsetsListener(InsetsListener(this))
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setTitle(R.string.app_name)

        //////
        // Visualizer chart configuration
        //////

        findViewById<LineChart>(R.id.chartVisualizer).apply {
            setHardwareAccelerationEnabled(true)
            setTouchEnabled(false)
            description.isEnabled = false
            legend.isEnabled = false
            // Only the top and bottom get an 8 dp offset, so the waveform uses the full width.
            setViewPortOffsets(0f, dpToPx(8).toFloat(), 0f, dpToPx(8).toFloat())
            axisLeft.isEnabled = false
            axisRight.apply {
                setDrawLabels(false)
                setDrawGridLines(false)
                setDrawAxisLine(false)
                // Setting the minimum and maximum also updates mAxisRange in MPAndroidChart, so
                // the granularity below must be computed after both. For example, if
                // toLoudnessLevel(0.0) is L, the range is 2L and the axis runs from -L to +L.
                axisMinimum = -viewModel.toLoudnessLevel(0.0)
                axisMaximum = viewModel.toLoudnessLevel(0.0)
                // Granularity is twice the axis range divided by the chart's layout height in
                // pixels. With a range of 2L and a height of 200 px, the result is 4L/200, which
                // is L/50.
                granularity = axisRight.mAxisRange * 2f / layoutParams.height
            }
            xAxis.apply {
                setDrawLabels(false)
                setDrawGridLines(false)
                setDrawAxisLine(false)
            }
            // Two mirrored sets of 300 points share the right axis. The upper set starts at the
            // loudness of -90 and the lower set at its negative, so the filled areas form a flat
            // line around zero until real data replaces them.
            data = LineData(
                LineDataSet(
                    (0..299).map { Entry(it.toFloat(), viewModel.toLoudnessLevel(-90.0)) }, null
                ).apply {
                    setDrawFilled(true)
                    setDrawCircles(false)
                    setDrawValues(false)
                    mode = LineDataSet.Mode.LINEAR
                    color = resources.getColor(R.color.white)
                    fillColor = resources.getColor(R.color.white)
                    fillAlpha = 255
                    lineWidth = 2.25f
                    axisDependency = YAxis.AxisDependency.RIGHT
                },
                LineDataSet(
                    (0..299).map { Entry(it.toFloat(), -viewModel.toLoudnessLevel(-90.0)) }, null
                ).apply {
                    setDrawFilled(true)
                    setDrawCircles(false)
                    setDrawValues(false)
                    mode = LineDataSet.Mode.LINEAR
                    color = resources.getColor(R.color.white)
                    fillColor = resources.getColor(R.color.white)
                    fillAlpha = 255
                    lineWidth = 2.25f
                    axisDependency = YAxis.AxisDependency.RIGHT
                },
            )
        }

        // These colors must be read before the legend below, because its custom entries copy them
        // at construction time.
        redColor = resources.getColor(R.color.red)
        greenColor = resources.getColor(R.color.green)

        //////
        // Magnitudes chart configuration
        //////

        val chartTypeface = ResourcesCompat.getFont(this, R.font.rubik)

        findViewById<LineChart>(R.id.chartMagnitudes).apply {
            setHardwareAccelerationEnabled(true)
            setTouchEnabled(false)
            description.isEnabled = false
            setNoDataTextTypeface(chartTypeface)
            setNoDataTextColor(getResources().getColor(R.color.primary_text))
            legend.apply {
                typeface = chartTypeface
                form = Legend.LegendForm.CIRCLE
                textSize = 12f
                verticalAlignment = Legend.LegendVerticalAlignment.TOP
                horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
                // The legend is a fixed custom pair, red for raw and green for processed. Colors
                // are not taken from any dataset, so it shows before any data exists.
                setCustom(
                    arrayOf(
                        LegendEntry(getString(R.string.graph_value_raw), Legend.LegendForm.CIRCLE, Float.NaN, Float.NaN, null, redColor),
                        LegendEntry(getString(R.string.graph_value_processed), Legend.LegendForm.CIRCLE, Float.NaN, Float.NaN, null, greenColor),
                    )
                )
            }
            // A 32 dp bottom offset leaves room for the x-axis labels, which are drawn at the
            // bottom and rotated by -24 degrees.
            setViewPortOffsets(0f, dpToPx(16).toFloat(), 0f, dpToPx(32).toFloat())
            axisLeft.apply {
                isEnabled = false
            }
            axisRight.apply {
                setDrawLabels(false)
                setDrawGridLines(false)
                setDrawAxisLine(false)
                granularity = mAxisRange / layoutParams.height
            }
            xAxis.apply {
                valueFormatter = FrequencyLabelFormatter()
                typeface = chartTypeface
                textSize = 10f
                position = XAxis.XAxisPosition.BOTTOM
                granularity = 0.01f
                setDrawGridLines(false)
                setDrawAxisLine(false)
                labelRotationAngle = -24f
            }
        }

        // The volume, equalizer and play icons share one click listener class and differ only by
        // the integer passed in, and each icon gets the same press-scale animation.
        PushDownAnim.setPushDownAnimTo(findViewById<AppCompatImageView>(R.id.ivVolume))
            .setScale(0, 1.08f)
            .setOnClickListener(MainClickListener(0, this))
        PushDownAnim.setPushDownAnimTo(findViewById<AppCompatImageView>(R.id.ivEqualizer))
            .setScale(0, 1.08f)
            .setOnClickListener(MainClickListener(1, this))
        PushDownAnim.setPushDownAnimTo(findViewById<AppCompatImageView>(R.id.ivPlay))
            .setScale(0, 1.08f)
            .setOnClickListener(MainClickListener(2, this))

        findViewById<AppCompatSpinner>(R.id.spinnerMode).apply {
            // The two entries pair an id with a label, listening first with id 0 and conversation
            // with id 1. Because each id equals its position, the uiMode value can be used
            // directly as a selection index.
            val adapter = IconSpinnerAdapter(
                arrayListOf(
                    UI_MODE_LISTENING to getString(R.string.listening),
                    1 to getString(R.string.conversation),
                ),
                this@MainActivity,
                emptyArray(),
                R.layout.view_spinner_item_ui_mode, 0, 0x10
            )
            this.adapter = adapter
            // When uiMode has no value yet, the spinner selects the listening entry.
            setSelection(viewModel.uiMode.value ?: UI_MODE_LISTENING)

            onItemSelectedListener = EqualizerProfileSelectListener(
                adapter, this@MainActivity,
            )
        }

        findViewById<ImageView>(R.id.ivMute).setOnTouchListener(ViewTouchListener(this))

        //////
        // Headset warning bottom sheet configuration
        //////

        bottomSheetHeadsetDisconnected = findViewById<LinearLayout>(R.id.layoutHeadsetDisconnected)
            .let { view ->
                val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                    ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
                // Each sheet's behavior is taken from its CoordinatorLayout params. An
                // IllegalArgumentException is thrown if the view is not a CoordinatorLayout child
                // or its behavior is not a LockedBottomSheetBehavior.
                params.behavior as? LockedBottomSheetBehavior<LinearLayout>
                    ?: throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
            }
            .apply {
                // All sheets start hidden, which keeps onBackPressed falling through to the
                // dispatcher until a sheet is opened.
                hide()
            }

        findViewById<LinearLayout>(R.id.layoutHeadsetDisconnected).setOnTouchListener(IgnoreTouchListener.INSTANCE)

        //////
        // Volume bottom sheet configuration
        //////

        bottomSheetVolume = findViewById<ConstraintLayout>(R.id.layoutVolume)
            .let { view ->
                val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                    ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
                params.behavior as? LockedBottomSheetBehavior<ConstraintLayout>
                    ?: throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
            }
            .apply {
                hide()
            }

        findViewById<ConstraintLayout>(R.id.layoutVolume).setOnTouchListener(ConsumeTouchListener.instance)

        findViewById<AppCompatImageView>(R.id.ivCloseVolumeSheet).setOnClickListener(ActionClickListener(this))

        // The system volume dial takes its bounds from the view model's minimum and maximum
        // volume.
        findViewById<Croller>(R.id.controlVolumeSystem).apply {
            setMin(viewModel.minVolume)
            setMax(viewModel.maxVolume)
            setOnProgressChangedListener(HearingTestVolumeCrollerListener(0, this@MainActivity))
        }

        findViewById<Croller>(R.id.controlVolumeAmplification).apply {
            // The progress is assigned before the listener is attached, so setting the initial
            // value does not reach the listener.
            progress = viewModel.getAmplificationPercent()
            setOnProgressChangedListener(HearingTestVolumeCrollerListener(1, this@MainActivity))
        }

        findViewById<AppCompatSeekBar>(R.id.sbLeftVolume).apply {
            // The channel gain is shown as a truncated percentage. A gain of 0.755 becomes 75, and
            // both the label and the seek bar show it.
            val balance = (viewModel.service.audioEngine.leftChannelGain * 100).toInt()
            this@MainActivity.findViewById<AppCompatTextView>(R.id.tvLeftVolume).text = "$balance%"
            progress = balance
            setOnSeekBarChangeListener(LeftVolumeSeekListener(this@MainActivity))
        }

        findViewById<AppCompatSeekBar>(R.id.sbRightVolume).apply {
            val balance = (viewModel.service.audioEngine.rightChannelGain * 100).toInt()
            this@MainActivity.findViewById<AppCompatTextView>(R.id.tvRightVolume).text = "$balance%"
            progress = balance
            setOnSeekBarChangeListener(RightVolumeSeekListener(this@MainActivity))
        }

        //////
        // Equalizer bottom sheet configuration
        //////

        bottomSheetEqualizer = findViewById<ConstraintLayout>(R.id.layoutEqualizer)
            .let { view ->
                val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                    ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
                params.behavior as? LockedBottomSheetBehavior<ConstraintLayout>
                    ?: throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
            }
            .apply {
                hide()
                setBottomSheetCallback(BottomSheetStateListener(this@MainActivity))
            }

        findViewById<ConstraintLayout>(R.id.layoutEqualizer).setOnTouchListener(ConsumeTouchListener2.INSTANCE)

        findViewById<AppCompatImageView>(R.id.ivDisplayMagnitudesChart).setOnClickListener(MainClickListener(9, this))

        findViewById<BottomNavigationView>(R.id.bnvEqualizer)
            .setOnNavigationItemSelectedListener(EqualizerTabSelectedListener(this))

        // The adapter receives the view model's profile list and a listener bound to this
        // activity.
        equalizerProfilesAdapter = ProfileAdapter(viewModel.equalizerHelper.profiles, EqualizerProfileListener(this))

        val bandpassFilterFrequencyMin = viewModel.preferencesHelper.bandpassFilterFrequencyMin
        val bandpassFilterFrequencyMax = viewModel.preferencesHelper.bandpassFilterFrequencyMax

        findViewById<AppCompatSeekBar>(R.id.sbBandpassCenter)
            .apply {
                // The seek bar position is the square root of the center frequency, rounded. With
                // a minimum of 300 and a maximum of 3000, the center is 1650 and the position is
                // 41.
                progress = sqrt((bandpassFilterFrequencyMin + bandpassFilterFrequencyMax) / (2f).toDouble()).roundToInt()
                setOnSeekBarChangeListener(BandpassCenterListener(
                    this@MainActivity,
                    bandpassFilterFrequencyMin,
                    bandpassFilterFrequencyMax,
                ))
            }

        findViewById<AppCompatSeekBar>(R.id.sbBandpassWidth)
            .apply {
                // The width uses the same square-root mapping. For 300 to 3000 the width is 2700
                // and the position is 52.
                progress = sqrt((bandpassFilterFrequencyMax - bandpassFilterFrequencyMin).toDouble()).roundToInt()
                // This listener receives the maximum before the minimum, which is the reverse of
                // the center listener's argument order.
                setOnSeekBarChangeListener(BandpassWidthListener(
                    this@MainActivity,
                    bandpassFilterFrequencyMax,
                    bandpassFilterFrequencyMin,
                ))
            }

        // The labels show the plain values. For 300 to 3000 they read 1650 Hz and 2700 Hz.
        findViewById<AppCompatTextView>(R.id.tvBandpassCenter).text = "${(bandpassFilterFrequencyMin + bandpassFilterFrequencyMax) / 2} Hz"
        findViewById<AppCompatTextView>(R.id.tvBandpassWidth).text = "${bandpassFilterFrequencyMax - bandpassFilterFrequencyMin} Hz"

        findViewById<AppCompatSeekBar>(R.id.sbNoiseSuppressor)
            .apply {
                // The sensitivity is scaled by 10 for the seek bar, so a sensitivity of 5 sets the
                // progress to 50.
                progress = viewModel.noiseSuppressorHelper.sensitivity * 10
                setOnSeekBarChangeListener(NoiseSuppressorSensitivityListener(this@MainActivity))
            }

        val popupMenuView = inflate(R.layout.layout_equalizer_profiles)
        val rvEqualizerProfiles = popupMenuView.findViewById<RecyclerView>(R.id.rvEqualizerProfiles)

        rvEqualizerProfiles.apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            addItemDecoration(DividerItemDecoration(this@MainActivity, DividerItemDecoration.VERTICAL))
            adapter = equalizerProfilesAdapter
        }

        popupMenuView.findViewById<MaterialButton>(R.id.btnAddNewProfile)
            .setOnClickListener(AddProfileClickListener(this))

        val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT
        // Passing true as the last argument makes the popup focusable. Together with outside
        // touches this lets a tap outside close it, and its size wraps the profile list and the
        // add button.
        equalizerPopup = PopupWindow(popupMenuView, wrapContent, wrapContent, true).apply {
            isOutsideTouchable = true
            elevation = dpToPx(8).toFloat()
            animationStyle = R.style.PopupUpperAnimation
        }

        findViewById<AppCompatImageView>(R.id.ivEqualizerPresets)
            .setOnClickListener(MainClickListener(3, this))

        findViewById<AppCompatImageView>(R.id.ivCloseEqualizerSheet)
            .setOnClickListener(MainClickListener(4, this))

        findViewById<SwitchCompat>(R.id.switchTitleEqualizer).apply {
            // When equalizerEnabled has no value yet, the switch starts off.
            isChecked = viewModel.equalizerEnabled.value ?: false
            // This snaps the thumb to the new checked state so the initial value is not shown with
            // an animation.
            jumpDrawablesToCurrentState()

            // The listener is attached after isChecked is set, so the initial assignment does not
            // call it.
            setOnCheckedChangeListener(EqualizerSwitchListener(this@MainActivity))
        }

        findViewById<LinearLayout>(R.id.layoutEqualizerBands).also { container ->
            val maxGain = dpToPx(256)
            val equalizer = viewModel.equalizerModel
            // Integer pixels per dB. If dpToPx(256) is 768 and the levels run from -15 to +15, the
            // range is 30 and the factor is 768 / 30 = 25.
            val gainFactor = maxGain / (equalizer.maxLevel - equalizer.minLevel).toInt()
            equalizer.getBandsBySide(viewModel.audioSide)
                .forEach { level ->
                    layoutInflater.inflate(R.layout.view_equalization_band, container, false).apply {
                        findViewById<AppCompatTextView>(R.id.tvBandLevelMax).text = "+${equalizer.maxLevel} dB"
                        findViewById<AppCompatTextView>(R.id.tvBandLevelMin).text = "${equalizer.minLevel} dB"
                        findViewById<AppCompatTextView>(R.id.tvBandFrequency).text = level.frequency.formatWithUnit("Hz")
                        findViewById<VerticalSeekBar>(R.id.sbBandLevel).apply {
                            granularity = gainFactor
                            // The slider maximum is the range times the factor. For example, 30 *
                            // 25 = 750.
                            max = ((equalizer.maxLevel - equalizer.minLevel).toInt() * gainFactor)
                            // Level is shifted by half the range so the lowest level sits at position zero
                            progress = (level.level + (equalizer.maxLevel - equalizer.minLevel) / 2f).toInt() * gainFactor
                            setOnSeekBarChangeListener(BandLevelSeekListener(
                                this,
                                level,
                                equalizer,
                                gainFactor,
                                container,
                                this@MainActivity,
                            ))
                        }
                    }
                        .also { view ->
                            container.addView(view)
                        }
                }
        }

        viewModel.getRecordings().also { recordingsList ->

            findViewById<AppCompatSpinner>(R.id.spinnerTestEnvironment).apply {
                // Each recording spinner starts with a placeholder entry that has id -1 and the
                // "none" label, followed by the recordings of that kind. A null recordings list
                // leaves only the placeholder.
                val adapter = RecordingSpinnerAdapter(
                    ArrayList(buildList {
                        add(
                            RecordingModel(
                                -1,
                                getString(R.string.none),
                            )
                        )
                        addAll(recordingsList?.environment ?: emptyList())
                    }),
                    this@MainActivity,
                    emptyArray(),
                    R.layout.view_spinner_item, 0, 0x10,
                )
                this.adapter = adapter
                val environment = viewModel.preferencesHelper.recordingEnvironment
                // The position is offset by one to skip the placeholder. A saved environment at
                // index 2 selects position 3. A saved value that is not in the list gives an
                // indexOf of -1, which becomes 0 and selects the placeholder, and a null list also
                // selects 0.
                setSelection(recordingsList?.environment?.indexOf(environment)?.plus(1) ?: 0)
                onItemSelectedListener = RecordingEnvironmentSelectListener(
                    adapter,
                    this@MainActivity,
                    recordingsList,
                )
            }

            findViewById<AppCompatSpinner>(R.id.spinnerTestVoice).apply {
                val adapter = RecordingSpinnerAdapter(
                    ArrayList(buildList {
                        add(
                            RecordingModel(
                                -1,
                                getString(R.string.none),
                            )
                        )
                        addAll(recordingsList?.voice ?: emptyList())
                    }),
                    this@MainActivity,
                    emptyArray(),
                    R.layout.view_spinner_item, 0, 0x10,
                )
                this.adapter = adapter
                val recordingVoice = viewModel.preferencesHelper.recordingVoice
                // This uses the same offset as the environment spinner, so an unknown or missing
                // saved voice falls back to the placeholder.
                setSelection(
                    recordingsList?.voice?.indexOf(recordingVoice)?.plus(1) ?: 0
                )
                onItemSelectedListener = RecordingVoiceSelectListener(
                    adapter,
                    this@MainActivity,
                    recordingsList,
                )
            }
        }

        findViewById<AppCompatImageView>(R.id.ivReloadRecordingEnvironment)
            .setOnClickListener(MainClickListener(5, this))

        findViewById<AppCompatImageView>(R.id.ivReloadRecordingVoice)
            .setOnClickListener(MainClickListener(6, this))

        findViewById<AppCompatSeekBar>(R.id.sbEnvironmentVolume).apply {
            // The amplification is mapped from 1 to 5 onto 0 to 100. A value of 1 gives 0, 3 gives
            // 50 and 5 gives 100.
            progress = ((viewModel.service.audioEngine.environmentAmplification - 1) * 100 / 4).roundToInt()
            setOnSeekBarChangeListener(EnvironmentAmplificationListener(this@MainActivity))
        }

        findViewById<AppCompatSeekBar>(R.id.sbVoiceVolume).apply {
            progress = ((viewModel.service.audioEngine.voiceAmplification - 1) * 100 / 4).roundToInt()
            setOnSeekBarChangeListener(VoiceAmplificationListener(this@MainActivity))
        }

        findViewById<MaterialButton>(R.id.btnRecordingPlay)
            .setOnClickListener(MainClickListener(7, this))

        findViewById<MaterialButton>(R.id.btnFrequencySweepPlay)
            .setOnClickListener(MainClickListener(8, this))

        // A mutable Int holder that starts at the left-ear chip's id and is shared with the chip
        // group's listener.
        val checkedEarId = Ref.IntRef()
        checkedEarId.element = findViewById<Chip>(R.id.chipLeftEar).id
        findViewById<ChipGroup>(R.id.cgLeftAndRightEars).setOnCheckedChangeListener(
            EarSelectionListener(this, checkedEarId)
        )

        // Every observer below uses this activity as the lifecycle owner. LiveData only delivers
        // to it while the activity is at least started and removes it when the activity is
        // destroyed.
        viewModel.isPremium.observe(this, MainScreenObserver(10, this))

        val iconWired = getDrawable(R.drawable.ic_headphones_wired)
        val iconBluetooth = getDrawable(R.drawable.ic_headphones_bluetooth)
        viewModel.headset.observe(this, HeadsetObserver(
            this,
            iconWired,
            iconBluetooth,
        ))

        viewModel.playing.observe(this, MainScreenObserver(18, this))

        val layoutEqualizer = findViewById<ConstraintLayout>(R.id.layoutEqualizer)
        // The cast throws ClassCastException unless the equalizer layout's background is a
        // TransitionDrawable. The drawable is handed to the display-mode observer together with
        // both transition sets.
        val transitionDrawable = layoutEqualizer.background as TransitionDrawable

        // In the emphasis-on set, bounds change over 150 ms while the fade waits 75 ms and then
        // runs for the last 75 ms.
        val emphasizeTransitionOn = TransitionSet().apply {
            setOrdering(TransitionSet.ORDERING_TOGETHER)
            addTransition(ChangeBounds().apply {
                setDuration(150)
                setInterpolator(FastOutSlowInInterpolator())
            })
            addTransition(Fade().apply {
                setDuration(75)
                setInterpolator(FastOutSlowInInterpolator())
                setStartDelay(75)
            })
        }

        // In the emphasis-off set, the fade starts at once and finishes halfway through the 150 ms
        // bounds change.
        val emphasizeTransitionOff = TransitionSet().apply {
            setOrdering(TransitionSet.ORDERING_TOGETHER)
            addTransition(ChangeBounds().apply {
                setDuration(150)
                setInterpolator(FastOutSlowInInterpolator())
            })
            addTransition(Fade().apply {
                setDuration(75)
                setInterpolator(FastOutSlowInInterpolator())
            })
        }

        // displayMode drives the equalizer sheet's appearance through the observer, which receives
        // the off transition before the on transition.
        viewModel.displayMode.observe(
            this@MainActivity,
            EqualizerVisibilityObserver(this, transitionDrawable, emphasizeTransitionOff, emphasizeTransitionOn)
        )

        // These streams all go to the same observer class, and each gets its own integer code.
        viewModel.controlState.observe(this, MainScreenObserver(19, this))
        viewModel.volume.observe(this, MainScreenObserver(20, this))
        viewModel.loudness.observe(this, MainScreenObserver(21, this))
        viewModel.toneFrequency.observe(this, MainScreenObserver(22, this))
        viewModel.bands.observe(this, MainScreenObserver(23, this))
        viewModel.equalizerEnabled.observe(this, MainScreenObserver(0, this))
        viewModel.bandpassEnabled.observe(this, MainScreenObserver(1, this))
        viewModel.playMode.observe(this, MainScreenObserver(2, this))
        viewModel.channelCount.observe(this, MainScreenObserver(3, this))
        viewModel.playbackMode.observe(this, MainScreenObserver(4, this))
        viewModel.audioState.observe(this, MainScreenObserver(5, this))

        // No ordering is set, so the androidx TransitionSet default runs the slide from the bottom
        // and the fade together for 400 ms.
        val muteTransitionOn = TransitionSet().apply {

            addTransition(Slide(Gravity.BOTTOM).apply {
                setDuration(400)
                setInterpolator(FastOutSlowInInterpolator())
            })

            addTransition(Fade().apply {
                setDuration(400)
                setInterpolator(FastOutSlowInInterpolator())
            })
        }

        viewModel.recordingsList.observe(this, MainScreenObserver(6, this))
        viewModel.loadingCount.observe(this, MainScreenObserver(7, this))
        viewModel.recordingDownloading.observe(this, MainScreenObserver(8, this))
        viewModel.testRecordingDownloading.observe(this, MainScreenObserver(9, this))

        viewModel.uiMode.observe(this, MuteVisibilityObserver(this, muteTransitionOn))

        viewModel.updateDownloadedEvents.observe(this, MainScreenObserver(11, this))
        viewModel.noiseSuppressionEnabled.observe(this, MainScreenObserver(12, this))
        viewModel.noiseSuppressionDisabledEvent.observe(this, EqualizerSwitchObserver(this))
        viewModel.scoState.observe(this, MainScreenObserver(13, this))
        viewModel.profileSelectedEvent.observe(this, MainScreenObserver(14, this))
        viewModel.reviewRequest.observe(this, MainScreenObserver(15, this))
        viewModel.messages.observe(this, MainScreenObserver(16, this))
        viewModel.lowMemoryEvent.observe(this, MainScreenObserver(17, this))

        // The receiver is registered last among the listeners and is unregistered in onDestroy.
        registerReceiver(volumeReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
        viewModel.updateAppIfNeeded(this)

        // The session starts paused and advertises play, pause and play/pause. It only becomes
        // active in onResume.
        session = MediaSession(this, "com.example.hearing.mediaSession")
        session.setPlaybackState(
            PlaybackState.Builder()
                .setActions(PlaybackState.ACTION_PAUSE or PlaybackState.ACTION_PLAY_PAUSE or PlaybackState.ACTION_PLAY)
                .setState(
                    PlaybackState.STATE_PAUSED,
                    PlaybackState.PLAYBACK_POSITION_UNKNOWN,
                    1.0f
                )
                .build()
        )

        // Media button callbacks only act while the session is active, which is between onResume
        // and onPause. Each callback updates the published state and then calls the same toggle on
        // the view model.
        session.setCallback(object: MediaSession.Callback() {

            override fun onPause() {
                super.onPause()
                if (session.isActive) {
                    session.setPlaybackState(
                        PlaybackState.Builder()
                            .setActions(PlaybackState.ACTION_PAUSE or PlaybackState.ACTION_PLAY_PAUSE or PlaybackState.ACTION_PLAY)
                            .setState(
                                PlaybackState.STATE_PAUSED,
                                PlaybackState.PLAYBACK_POSITION_UNKNOWN,
                                1.0f
                            )
                            .build()
                    )

                    // The pause and play callbacks both call toggleAudioPlaying, so the effect
                    // depends on the view model's current state rather than on which callback
                    // arrived.
                    viewModel.toggleAudioPlaying()
                }
            }

            override fun onPlay() {
                super.onPlay()

                if (session.isActive) {
                    session.setPlaybackState(
                        PlaybackState.Builder()
                            .setActions(PlaybackState.ACTION_PAUSE or PlaybackState.ACTION_PLAY_PAUSE or PlaybackState.ACTION_PLAY)
                            .setState(
                                PlaybackState.STATE_PLAYING,
                                PlaybackState.PLAYBACK_POSITION_UNKNOWN,
                                1.0f
                            )
                            .build()
                    )

                    viewModel.toggleAudioPlaying()
                }
            }
        })

        // Linking the session's controller to the activity routes media keys received while this
        // activity is in front to the session above.
        setMediaController(session.controller)
    }

    /**
     * Handles only request code 2451 and passes any other code to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // RESULT_OK shows a short toast. RESULT_CANCELED stores a reminder time one day ahead,
            // and any other result code does nothing.
            2451 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        Toast.makeText(this, getString(R.string.downloading_in_app_update), Toast.LENGTH_SHORT).show()
                    }
                    Activity.RESULT_CANCELED -> {
                        // 24 * 60 * 60 * 1000 is 86,400,000 ms added to the current time.
                        viewModel.preferencesHelper.setTimeoutAppUpdateReminder(Date().time + 24 * 60 * 60 * 1000)
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * A back press first closes an expanded volume sheet, then an expanded equalizer sheet, and
     * only otherwise goes to the dispatcher. Other sheet states, such as collapsed or dragging, do
     * not count as open.
     */
    override fun onBackPressed() {
        when {
            bottomSheetVolume.state == BottomSheetBehavior.STATE_EXPANDED ->
                bottomSheetVolume.hide()
            bottomSheetEqualizer.state == BottomSheetBehavior.STATE_EXPANDED ->
                bottomSheetEqualizer.hide()
            else -> onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_settings -> {
                // Before the settings screen opens, an environmental test or a frequency sweep has
                // its playback toggled. Other play modes are left alone.
                when (viewModel.playMode.value) {
                    PlayMode.PLAY_MODE_ENVIRONMENTAL_TEST -> viewModel.toggleEqualizerTestPlaying()
                    PlayMode.PLAY_MODE_FREQUENCY_SWEEP -> viewModel.toggleFrequencySweepPlaying()
                    else -> { }
                }
                // The current reversed-portrait flag is passed so the settings screen can be
                // started in the same orientation.
                intentFor<SettingsActivity>(
                    "KEY_REVERSED_PORTRAIT" to reversedPortrait
                ).apply {
                    // The reveal starts from a square as tall as the toolbar at its right end.
                    // With a width of 1080 px and a height of 168 px, it starts at x 912 and is
                    // 168 by 168 px.
                    startActivity(
                        this, ActivityOptionsCompat.makeClipRevealAnimation(
                            findViewById<Toolbar>(R.id.toolbar),
                            findViewById<Toolbar>(R.id.toolbar).width - findViewById<Toolbar>(R.id.toolbar).height,
                            0,
                            findViewById<Toolbar>(R.id.toolbar).height,
                            findViewById<Toolbar>(R.id.toolbar).height
                        ).toBundle()
                    )
                }
                true
            }
            R.id.menu_orientation -> {
                // A system auto-rotate setting of 0 means rotation is locked. In that case only a
                // toast is shown and the orientation is unchanged.
                if (android.provider.Settings.System.getInt(contentResolver, android.provider.Settings.System.ACCELEROMETER_ROTATION) == 0) {
                    Toast.makeText(this, getString(R.string.unlock_orientation_change), Toast.LENGTH_SHORT).show()
                } else {
                    // Each tap flips between normal portrait and reverse portrait.
                    reversedPortrait = !reversedPortrait
                    requestedOrientation = if (reversedPortrait) ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                true
            }
            else -> { super.onOptionsItemSelected(item) }
        }
    }

    /**
     * The receiver is unregistered before the superclass tears down, and the media session is
     * released last.
     */
    override fun onDestroy() {
        unregisterReceiverSafely(volumeReceiver)
        super.onDestroy()
        session.release()
    }

    override fun onStart() {
        super.onStart()
        // Hardware volume keys on this screen adjust the music stream.
        volumeControlStream = AudioManager.STREAM_MUSIC
    }

    /**
     * The view model is paused before the superclass, and the session is then made inactive so its
     * media callbacks do nothing while the screen is paused.
     */
    override fun onPause() {
        viewModel.onPause()
        super.onPause()
        session.isActive = false
    }

    /**
     * The view model resumes after the superclass, and the session is made active again.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        session.isActive = true
    }

    /**
     * Loads the banner ad. When consent to personal data is not given, the AdMob adapter receives
     * the npa extra set to 1, which requests non-personalized ads.
     */
    fun loadBannerAd(consentToGivePersonalData: Boolean) {
        findViewById<AdView>(R.id.bannerAd).apply {
            val adRequest = AdRequest.Builder().apply {
                if (!consentToGivePersonalData) {
                    addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply {
                        putString("npa", "1")
                    })
                }
            }
                .build()
            loadAd(adRequest)
        }
    }

    /**
     * Formats a byte count using powers of 1024. For example, 1536 gives 1.50 KB and 5,242,880
     * gives 5.00 MB.
     */
    fun formatFileSize(size: Long): String {
        val kilobyte: Long = 1024
        val megabyte = kilobyte * 1024L
        val gigabyte = megabyte * kilobyte
        val terabyte = gigabyte * kilobyte
        val petabyte = terabyte * kilobyte
        val exabyte = kilobyte * petabyte
        // Branches are checked in order. Any size below 1024, including 0 and negative values,
        // takes the first branch, so 0 gives 0.00 byte.
        return when {
            size < 1024L -> formatDecimal(size.toDouble()) + " byte"
            size in 1024L until megabyte -> formatDecimal(size.toDouble() / 1024L) + " KB"
            size in megabyte until gigabyte -> formatDecimal(size.toDouble() / megabyte) + " MB"
            size in gigabyte until terabyte -> formatDecimal(size.toDouble() / gigabyte) + " GB"
            size in terabyte until petabyte -> formatDecimal(size.toDouble() / terabyte) + " TB"
            // The 2^50 and 2^60 steps use the Pb and Eb labels.
            size in petabyte until exabyte -> formatDecimal(size.toDouble() / petabyte) + " Pb"
            size >= exabyte -> formatDecimal(size.toDouble() / exabyte) + " Eb"
            else -> "0"
        }
    }

    /**
     * Locale.US fixes the decimal point and two decimals whatever the device locale, so 1.5 gives
     * 1.50.
     */
    fun formatDecimal(value: Double): String = String.format(Locale.US, "%.2f", value)

    companion object {

        // The id of the first mode spinner entry. It is also the default selection when uiMode has
        // no value.
        const val UI_MODE_LISTENING = 0
    }
}
