/*
 * Runs the hearing test screen, or shows a finished result when one arrives in the launching
 * intent. setupViews picks the mode and configures the chart. It then wires each LiveData of the
 * lazily resolved HearingTestViewModel to an observer and registers a receiver that holds the
 * music stream at maximum while the test runs. The pause and resume callbacks stop and restart
 * tone playback through the view model's helper. During the tone phase, back steps the test back
 * or returns to setup instead of leaving. setupViews must run before onDestroy, because the
 * receiver is unregistered there without a check.
 */
package com.brasadex.hearing.ui.hearing_test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import app.audio.route.AudioUtils;
import app.base.BaseActivity;
import app.base.BaseViewModel;
import app.chart.renderer.ChartMarkerView;
import app.chart.renderer.ChartRenderer;
import app.chart.renderer.LimitLineRenderer;
import app.hearing.audio.test.HearingTestHelper;
import app.hearing.audio.test.HearingTestListener;
import app.hearing.model.test.HearingTestResult;
import app.hearing.model.test.TestPhase;
import app.hearing.test.ApplySettingsClickListener;
import app.hearing.test.ChartFilterUpdater;
import app.hearing.test.DecibelLabelFormatter;
import app.hearing.test.DoneClickListener;
import app.hearing.test.EmptyLabelFormatter;
import app.hearing.test.FrequencyLabelFormatter;
import app.hearing.test.HearingTestViewModel;
import app.hearing.test.PressFeedbackTouchListener;
import app.hearing.test.RangeSelector;
import app.hearing.test.TogglePlaybackClickListener;
import app.hearing.test.ToolbarElevationScrollListener;
import app.hearing.test.VolumeIncreaseClickListener;

import com.brasadex.hearing.R;
import com.brasadex.hearing.util.helpers.hearing_test.HearingTestChart;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

import java.util.HashMap;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

import unnamed.HearingTestChartToggleListener;
import unnamed.HearingTestHeadphoneObserver;
import unnamed.HearingTestObserver;
import unnamed.HearingTestResultObserver;

/**
 * The view model is reached through getTestViewModel, not through the base class's getViewModel,
 * which returns null here.
 */
public final class HearingTestActivity extends BaseActivity {

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
		}
	}

	public static final Companion Companion = new Companion(null);

	/**
	 * Created on first use by findViewCached and keyed by view id.
	 */
	public HashMap viewCache;
	/**
	 * With LazyThreadSafetyMode.NONE there is no locking, so the first getTestViewModel call must
	 * come from the main thread. That call runs ViewModelResolver, and every later call reuses its
	 * result.
	 */
	public final Lazy viewModelDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelResolver(this, null, new ViewModelFactoryProvider(this), null));
	/**
	 * Registered at the end of setupViews and unregistered in onDestroy.
	 */
	public final BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Keeps the music stream at its maximum volume while the flag is set
			if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC) {
				HearingTestViewModel viewModel = getTestViewModel();
				// Volume is set only when the stream is below its maximum. A broadcast caused by
				// this set then finds the stream already at maximum and does nothing more.
				if (Boolean.TRUE.equals(viewModel.testRunning.getValue()) && viewModel.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != viewModel.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
					AudioManager audioManager = viewModel.audioManager;
					// Flag 0 changes the volume without showing the system volume UI.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
				}
			}
		}
	};

	@Override
	public BaseViewModel getViewModel() {
		// Returns null because this screen's view model comes from viewModelDelegate instead.
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_hearing_test;
	}

	/**
	 * Looks each id up once and then serves it from the map. A lookup that returns null is stored,
	 * but get then yields null again, so that id is looked up anew on every call.
	 */
	public View findViewCached(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(Integer.valueOf(id));
		if (view == null) {
			view = findViewById(id);
			this.viewCache.put(Integer.valueOf(id), view);
		}
		return view;
	}

	/**
	 * Both base colors are read from resources on first access. That first access must therefore
	 * come after the activity has a context.
	 */
	private final Lazy primaryColor = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ColorProvider(0, this));
	private final Lazy pinkColor = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ColorProvider(2, this));
	/**
	 * The translucent variants call getPrimaryColor and getPinkColor, so the first read of one
	 * also resolves its base color.
	 */
	public final Lazy primaryTranslucent = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ColorProvider(1, this));
	public final Lazy pinkTranslucent = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ColorProvider(3, this));
	public final float toolbarElevation = AudioUtils.dpToPx(4.0f);

	@Override
	public void setupViews() {
		// A result in the intent switches the screen to result-only mode. The exit and apply
		// buttons are hidden and the result goes straight to the view model. Without a result, the
		// flipper gets fade animations for a live test.
		HearingTestResult hearingTestResult = (HearingTestResult) getIntent().getParcelableExtra("KEY_HEARING_TEST_SHOW_RESULT");
		if (hearingTestResult != null) {
			MaterialButton exitButton = (MaterialButton) findViewCached(R.id.btnHearingTestExit);
			exitButton.setVisibility(View.GONE);
			MaterialButton applyButton = (MaterialButton) findViewCached(R.id.btnHearingTestApply);
			applyButton.setVisibility(View.GONE);
		} else {
			ViewFlipper viewFlipper = (ViewFlipper) findViewCached(R.id.vfHearingTest);
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
			ViewFlipper viewFlipper2 = (ViewFlipper) findViewCached(R.id.vfHearingTest);
			viewFlipper2.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
		}
		HearingTestViewModel viewModel = getTestViewModel();
		if (hearingTestResult != null) {
			viewModel.skipVolumeRestore = true;
			viewModel.onResult(hearingTestResult);
		} else {
			// In live-test mode the view model registers itself as a callback on its service.
			// Result mode skips this step.
			viewModel.service.addCallback(viewModel);
		}
		setSupportActionBar((Toolbar) findViewCached(R.id.toolbar));
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// Shows the up arrow on the toolbar that was just installed as the action bar.
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		((ImageView) findViewCached(R.id.ivHearingTestControl)).setOnClickListener(new TogglePlaybackClickListener(this));
		((MaterialButton) findViewCached(R.id.btnHearingTestStart)).setOnClickListener(new VolumeIncreaseClickListener(this));
		((TextView) findViewCached(R.id.viewTap)).setOnTouchListener(new PressFeedbackTouchListener(this));
		Typeface typeface = ResourcesCompat.getFont(this, R.font.rubik);
		// One mutable flag shared by the decibel formatter, the frequency formatter and
		// ChartFilterUpdater. A change made by any of them is seen by the other two.
		Ref.BooleanRef equalizationSelected = new Ref.BooleanRef();
		equalizationSelected.element = false;
		HearingTestChart hearingTestChart = (HearingTestChart) findViewCached(R.id.chartHearingTest);
		hearingTestChart.setScaleEnabled(false);
		hearingTestChart.setDoubleTapToZoomEnabled(false);
		ComponentBase description = hearingTestChart.getDescription();
		// The description and legend are turned off by writing their mEnabled fields directly.
		description.mEnabled = false;
		ComponentBase legend = hearingTestChart.getLegend();
		legend.mEnabled = false;
		// Candles are drawn first and lines second, so lines appear on top.
		hearingTestChart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE});
		hearingTestChart.setExtraLeftOffset(4.0f);
		hearingTestChart.setExtraTopOffset(0.0f);
		hearingTestChart.setExtraRightOffset(24.0f);
		hearingTestChart.setExtraBottomOffset(0.0f);
		ChartAnimator animator = hearingTestChart.getAnimator();
		ViewPortHandler viewPortHandler = hearingTestChart.getViewPortHandler();
		// Replaces the chart's default data renderer, built from the chart's own animator and
		// viewport handler.
		hearingTestChart.setRenderer(new ChartRenderer(hearingTestChart, animator, viewPortHandler));
		AxisBase axisLeft = hearingTestChart.getAxisLeft();
		axisLeft.mAxisValueFormatter = new DecibelLabelFormatter(hearingTestChart, this, equalizationSelected, typeface);
		axisLeft.mDrawLabels = true;
		axisLeft.mDrawGridLines = true;
		axisLeft.mDrawAxisLine = false;
		axisLeft.mGridColor = hearingTestChart.getResources().getColor(R.color.black_alpha_24);
		axisLeft.setGridLineWidth(1.0f);
		// The left axis spans from -108 up to 10.
		axisLeft.setAxisMaximum(10.0f);
		axisLeft.setAxisMinimum(-108.0f);
		AxisBase axisRight = hearingTestChart.getAxisRight();
		axisRight.mAxisValueFormatter = new EmptyLabelFormatter();
		axisRight.mDrawLabels = true;
		axisRight.mDrawGridLines = false;
		axisRight.mDrawAxisLine = false;
		axisRight.setGridLineWidth(1.0f);
		// The right axis uses the same -108 to 10 range as the left, so a limit line placed on the
		// right axis sits at the same height as that value on the left axis's grid.
		axisRight.setAxisMaximum(10.0f);
		axisRight.setAxisMinimum(-108.0f);
		// Limit lines are drawn behind the plotted data.
		axisRight.mDrawLimitLineBehindData = true;
		// Three horizontal limit lines at -25, -60 and -100, colored green, orange and red, mark
		// levels on the shared decibel scale.
		LimitLine greenLine = new LimitLine(-25.0f);
		greenLine.setLineWidth(1.5f);
		greenLine.mLineColor = hearingTestChart.getResources().getColor(R.color.green);
		axisRight.addLimitLine(greenLine);
		LimitLine orangeLine = new LimitLine(-60.0f);
		orangeLine.setLineWidth(1.5f);
		orangeLine.mLineColor = hearingTestChart.getResources().getColor(R.color.orange);
		axisRight.addLimitLine(orangeLine);
		LimitLine redLine = new LimitLine(-100.0f);
		redLine.setLineWidth(1.5f);
		redLine.mLineColor = hearingTestChart.getResources().getColor(R.color.red);
		axisRight.addLimitLine(redLine);
		XAxis xAxis = hearingTestChart.getXAxis();
		xAxis.mAxisValueFormatter = new FrequencyLabelFormatter(hearingTestChart, this, equalizationSelected, typeface);
		xAxis.mDrawGridLines = true;
		xAxis.mDrawAxisLine = false;
		xAxis.mTypeface = typeface;
		xAxis.setTextSize(10.0f);
		xAxis.mPosition = XAxis.XAxisPosition.BOTTOM;
		xAxis.setGridLineWidth(1.0f);
		// A range of -0.5 to 6.5 spans 7 units. Points at the whole numbers 0 through 6 therefore
		// sit half a unit in from each edge.
		xAxis.setAxisMinimum(-0.5f);
		xAxis.setAxisMaximum(6.5f);
		xAxis.mGridColor = hearingTestChart.getResources().getColor(R.color.black_alpha_24);
		YAxis rightYAxis = hearingTestChart.getAxisRight();
		Transformer rightAxisTransformer = hearingTestChart.mRightAxisTransformer;
		// The right axis gets a custom renderer built on the right-axis transformer. This axis is
		// the one that carries the three limit lines.
		hearingTestChart.setRendererRightYAxis(new LimitLineRenderer(this, viewPortHandler, rightYAxis, rightAxisTransformer));
		ChartMarkerView markerView = new ChartMarkerView(this);
		markerView.setChart(hearingTestChart);
		Transformer leftAxisTransformer = hearingTestChart.mLeftAxisTransformer;
		// The marker maps positions through the left-axis transformer, so it lines up with the
		// labelled decibel scale.
		markerView.setTransformer(leftAxisTransformer);
		hearingTestChart.setMarker(markerView);
		// Selection changes go to ChartFilterUpdater, which shares the equalizationSelected flag
		// with both axis formatters.
		hearingTestChart.setOnChartValueSelectedListener(new ChartFilterUpdater(hearingTestChart, this, equalizationSelected, typeface));
		((Chip) findViewCached(R.id.chipLeftEar)).setOnCheckedChangeListener(new HearingTestChartToggleListener(0, this));
		((Chip) findViewCached(R.id.chipRightEar)).setOnCheckedChangeListener(new HearingTestChartToggleListener(1, this));
		// View.setOnScrollChangeListener exists only from API 23. On older devices, scrolling the
		// result does not reach ToolbarElevationScrollListener.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			((ScrollView) findViewCached(R.id.svHearingTestResult)).setOnScrollChangeListener(new ToolbarElevationScrollListener(this));
		}
		((MaterialButton) findViewCached(R.id.btnHearingTestExit)).setOnClickListener(new DoneClickListener(this));
		((MaterialButton) findViewCached(R.id.btnHearingTestApply)).setOnClickListener(new ApplySettingsClickListener(this));
		// Each observer class takes an int kind as its first argument. The kind selects which
		// behavior it applies to this activity.
		getTestViewModel().state.observe(this, new HearingTestObserver<>(0, this));
		Drawable pauseIcon = getDrawable(R.drawable.ic_pause_dark_toolbar);
		Drawable playIcon = getDrawable(R.drawable.ic_play_dark_toolbar);
		// The testRunning observer takes the pause icon before the play icon. The headset observer
		// below takes connected before disconnected. Keep both orders.
		getTestViewModel().testRunning.observe(this, new HearingTestHeadphoneObserver<>(0, this, pauseIcon, playIcon));
		// The green tint is built once here and handed to the currentStep observer.
		ColorStateList greenTint = ColorStateList.valueOf(getResources().getColor(R.color.green));
		getTestViewModel().currentStep.observe(this, new HearingTestResultObserver<>(0, this, greenTint));
		int greenColor = getResources().getColor(R.color.green);
		int orangeColor = getResources().getColor(R.color.orange);
		// The red, orange and green colors are passed in that order, matching the order of the
		// limit lines from lowest to highest.
		RangeSelector rangeSelector = new RangeSelector(getResources().getColor(R.color.red), orangeColor, greenColor);
		getTestViewModel().earScores.observe(this, new HearingTestResultObserver<>(1, this, rangeSelector));
		getTestViewModel().chartData.observe(this, new HearingTestObserver<>(1, this));
		Drawable headphonesOffIcon = getDrawable(R.drawable.ic_headphones_off);
		Drawable headphonesIcon = getDrawable(R.drawable.ic_headphones);
		getTestViewModel().headsetLiveData.observe(this, new HearingTestHeadphoneObserver<>(1, this, headphonesIcon, headphonesOffIcon));
		getTestViewModel().premiumRequiredEvent.observe(this, new HearingTestObserver<>(2, this));
		getTestViewModel().messages.observe(this, new HearingTestObserver<>(3, this));
		// Registered last, after every observer is in place.
		registerReceiver(this.volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
	}

	public final int getPrimaryColor() {
		// Unboxes the lazily resolved color. Kind 1 of ColorProvider reads it through this getter.
		return ((Number) this.primaryColor.getValue()).intValue();
	}

	public final int getPinkColor() {
		return ((Number) this.pinkColor.getValue()).intValue();
	}

	public final HearingTestViewModel getTestViewModel() {
		// The first call triggers ViewModelResolver, and later calls return the same instance.
		return (HearingTestViewModel) this.viewModelDelegate.getValue();
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any request other than 102 goes to super. For request 102, only RESULT_OK closes
        // this screen; other result codes are dropped.
        if (requestCode != 102) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else if (resultCode == RESULT_OK) {
            finish();
        }
    }

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy. This throws if setupViews never registered the
		// receiver.
		unregisterReceiver(this.volumeReceiver);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back is treated as handled unless the test is in the INCREASING_TONE phase. In that
		// phase it moves back one step, or back to SETUP from step 0, and the screen stays open.
		boolean handled = true;
		HearingTestViewModel viewModel = getTestViewModel();
		if (viewModel.state.getValue() == TestPhase.INCREASING_TONE) {
			boolean steppedBack;
			HearingTestHelper hearingTestHelper = viewModel.hearingTestHelper;
			// At step 0 there is nothing to step back to. The helper is reset and the phase
			// returns to SETUP.
			if (hearingTestHelper.currentStep == 0) {
				hearingTestHelper.reset();
				steppedBack = false;
			} else {
				int step = hearingTestHelper.currentStep;
				// previousStep is taken before currentStep changes, so listeners receive the same
				// index in both branches. Example: from step 3, listeners are told step 2 with
				// band 2.
				int previousStep = step - 1;
				// While tone playback runs, the step change is left to the audio thread through
				// rewindPending, and currentStep is not touched here.
				if (hearingTestHelper.running) {
					HearingTestHelper.AudioThread audioThread = hearingTestHelper.audioThread;
					if (audioThread != null) {
						audioThread.rewindPending = true;
					}
				} else {
					hearingTestHelper.currentStep = step - 1;
					// When playback is stopped, the step moves back directly. Both the band
					// stepped back to and the band just left are reset.
					hearingTestHelper.bands.get(hearingTestHelper.currentStep).reset();
					hearingTestHelper.bands.get(hearingTestHelper.currentStep + 1).reset();
				}
				Iterator<HearingTestListener> it = hearingTestHelper.listeners.iterator();
				while (it.hasNext()) {
					it.next().onStepChanged(previousStep, hearingTestHelper.bands.get(previousStep));
				}
				steppedBack = true;
			}
			// handled stays true in both cases, so this press never reaches setResult or the
			// dispatcher.
			if (!steppedBack) {
				viewModel.state.setValue(TestPhase.SETUP);
			}
		} else {
			handled = false;
		}
		if (!handled) {
			// Leaving from RESULT returns RESULT_OK with the current result. Any other phase
			// returns RESULT_CANCELED.
			if (getTestViewModel().state.getValue() == TestPhase.RESULT) {
				setResult(RESULT_OK, new Intent().putExtra("KEY_HEARING_TEST_ADD_RESULT", getTestViewModel().currentResult));
			} else {
				setResult(RESULT_CANCELED);
			}
			// Passes the press to the dispatcher, which finishes the activity unless an enabled
			// callback takes it.
			getOnBackPressedDispatcher().onBackPressed();
		}
	}

	@Override
	public void onPause() {
		HearingTestViewModel viewModel = getTestViewModel();
		// Stops tone playback only if it was running, and records that in pausedInBackground so onResume
		// restarts only what it paused.
		if (viewModel.state.getValue() == TestPhase.INCREASING_TONE && viewModel.hearingTestHelper.running) {
			viewModel.hearingTestHelper.setRunning(false);
			viewModel.pausedInBackground = true;
		}
		// super.onPause runs after playback has been stopped.
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		HearingTestViewModel viewModel = getTestViewModel();
		// Resumes only if the phase is still INCREASING_TONE. Clearing pausedInBackground keeps a later
		// resume from starting playback that was never paused.
		if (viewModel.state.getValue() == TestPhase.INCREASING_TONE && viewModel.pausedInBackground) {
			// Restarts the helper that onPause stopped.
			viewModel.hearingTestHelper.setRunning(true);
			viewModel.pausedInBackground = false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
}
