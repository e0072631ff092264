/*
 * Builds the settings screen, where the lazily resolved AudioSettingsViewModel supplies the
 * initial spinner, switch and radio values, and setupViews binds the toolbar, buttons, spinners,
 * switches and radio group to listeners that each receive this activity. Each spinner is fed
 * (value, label) pairs through SpinnerAdapter2. Its selection is restored by looking up the view
 * model's current value, and only then is its selection listener attached. Views are fetched
 * through findCachedView, which memoises findViewById results in a map kept across calls. The view
 * model's LiveData streams are observed last, with this activity as lifecycle owner.
 */
package com.brasadex.hearing.ui.settings;

import android.app.Dialog;
import android.content.pm.ActivityInfo;

import android.os.Build;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.hearing.assist.data.audio.engine.util.common.AudioUtils;
import app.hearing.model.consent.ConsentModel;
import app.base.BaseActivity;
import app.base.BaseViewModel;
import app.settings.AdRelevanceListener;
import app.settings.ApiTypeSpinnerListener;
import app.settings.AudioSettingsViewModel;
import app.settings.EnhancementModeSpinnerListener;
import app.settings.ChannelCountSpinnerListener;
import app.settings.InputPresetSpinnerListener;
import app.settings.SampleRateSpinnerListener;
import app.settings.StartTrialClickListener;
import app.ui.spinner.SpinnerAdapter2;

import com.brasadex.hearing.R;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import unnamed.SettingsClickListener;
import unnamed.SettingsObserver;
import unnamed.SettingsToggleListener;

public final class SettingsActivity
extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public Dialog infoDialog;
    public HashMap viewCache;
    /**
     * Resolved on the first getValue call through ViewModelResolver. NONE mode skips locking, so
     * reads are expected to come from a single thread such as the UI thread.
     */
    public final Lazy viewModelLazy;

    public SettingsActivity() {
        // Only the lazy wrapper is built here. No lookup happens yet, and that deferral matters
        // because ViewModelStoreSupplier calls getViewModelStore, which ComponentActivity rejects
        // before the activity is attached to its application.
        this.viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelResolver(this, null, new ViewModelStoreSupplier(this), null));
    }

    /**
     * The first call triggers the Koin lookup, and later calls return the instance the lazy
     * already holds.
     */
    public final AudioSettingsViewModel getSettingsViewModel() {
        return (AudioSettingsViewModel)this.viewModelLazy.getValue();
    }

    /** Looks up a view by id once and caches it for later calls. */
    public View findCachedView(int id) {
        // The map is created on first use, so an activity that never looks up a view allocates
        // nothing.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View)this.viewCache.get(id);
        // A lookup that found no view stores null, so the get above returns null again and
        // findViewById is retried on each call for that id. Only non-null views are effectively
        // cached.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    @NonNull
    public AudioSettingsViewModel getViewModel() {
        return getSettingsViewModel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any item other than help, including the home/up arrow enabled in setupViews, falls
        // through to the default handling.
        if (menuItem.getItemId() != R.id.menu_help) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Returning true marks the help item as consumed once AudioUtils.openUrl has been asked to
        // open the manual's viewer address.
        AudioUtils.openUrl(this, "https://drive.google.com/viewerng/viewer?embedded=true&url=https://files.example//api/files/Manual.pdf");
        return true;
    }

    @Override
    public void setupViews() {
        // The extra defaults to false when absent, leaving the orientation unchanged.
        if (this.getIntent().getBooleanExtra("KEY_REVERSED_PORTRAIT", false)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }
        // The toolbar has to be installed as the support action bar before getSupportActionBar can
        // return it. The null check covers the case where no action bar is available.
        this.setSupportActionBar((Toolbar)this.findCachedView(R.id.toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(this.getString(R.string.preferences));
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((AppCompatImageView)this.findCachedView(R.id.ivSettingsInfo)).setOnClickListener(new SettingsClickListener(4, this));
        ((MaterialButton)this.findCachedView(R.id.btnSettingsCalibrate)).setOnClickListener(new SettingsClickListener(5, this));
        ((MaterialButton)this.findCachedView(R.id.btnHearingTest)).setOnClickListener(new SettingsClickListener(6, this));
        // Every spinner below follows the same order: build the pairs, set the adapter, select the
        // stored value, then attach the listener.
        AppCompatSpinner apiTypeSpinner = (AppCompatSpinner)this.findCachedView(R.id.spinnerApiType);
        // Each Pair is (stored value, label): value 2 shows the default label, 1 shows OpenSL ES
        // and 0 shows AAudio. Because list position and value differ, selections are matched by
        // value via indexOfValue.
        ArrayList<Pair<Integer, String>> apiTypes = CollectionsKt.arrayListOf(new Pair<Integer, String>(2, this.getString(R.string.default_label)), new Pair<Integer, String>(1, "OpenSL ES"), new Pair<Integer, String>(0, "AAudio"));
        // Only the first engine is asked about AAudio. When it reports no support, the adapter
        // receives {2} as its disabled entries; otherwise it receives an empty array.
        Integer[] disabledApiTypes = this.getSettingsViewModel().service.audioEngine.engines[0].isAAudioSupported() ? new Integer[]{} : new Integer[]{2};
        SpinnerAdapter2 apiTypeAdapter = new SpinnerAdapter2<>(apiTypes, this, disabledApiTypes);
        apiTypeSpinner.setAdapter(apiTypeAdapter);
        // Selects the row whose value equals the stored API type, e.g. stored 1 selects position 1
        // (OpenSL ES) and stored 0 selects position 2 (AAudio).
        apiTypeSpinner.setSelection(apiTypeAdapter.indexOfValue(Integer.valueOf(this.getSettingsViewModel().getApiType())));
        apiTypeSpinner.setOnItemSelectedListener(new ApiTypeSpinnerListener(apiTypeAdapter, this));
        AppCompatSpinner sampleRateSpinner = (AppCompatSpinner)this.findCachedView(R.id.spinnerSampleRate);
        // Values are in Hz, and only these two rates are offered.
        ArrayList<Pair<Integer, String>> sampleRates = CollectionsKt.arrayListOf(new Pair<Integer, String>(44100, "44.1 kHz"), new Pair<Integer, String>(48000, "48 kHz"));
        SpinnerAdapter2 sampleRateAdapter = new SpinnerAdapter2<>(sampleRates, this);
        sampleRateSpinner.setAdapter(sampleRateAdapter);
        sampleRateSpinner.setSelection(sampleRateAdapter.indexOfValue(Integer.valueOf(this.getSettingsViewModel().getSampleRate())));
        sampleRateSpinner.setOnItemSelectedListener(new SampleRateSpinnerListener(sampleRateAdapter, this));
        AppCompatSpinner channelCountSpinner = (AppCompatSpinner)this.findCachedView(R.id.spinnerChannelCount);
        // The value is the channel count itself: 1 for mono and 2 for stereo.
        ArrayList<Pair<Integer, String>> channelCounts = CollectionsKt.arrayListOf(new Pair<Integer, String>(1, this.getString(R.string.mono)), new Pair<Integer, String>(2, this.getString(R.string.stereo)));
        SpinnerAdapter2 channelCountAdapter = new SpinnerAdapter2<>(channelCounts, this);
        channelCountSpinner.setAdapter(channelCountAdapter);
        channelCountSpinner.setSelection(channelCountAdapter.indexOfValue(Integer.valueOf(this.getSettingsViewModel().getChannelCount())));
        channelCountSpinner.setOnItemSelectedListener(new ChannelCountSpinnerListener(channelCountAdapter, this));
        AppCompatSpinner inputPresetSpinner = (AppCompatSpinner)this.findCachedView(R.id.spinnerInputPreset);
        ArrayList<Pair<Integer, String>> inputPresets = CollectionsKt.arrayListOf(new Pair<Integer, String>(1, this.getString(R.string.default_unfiltered)), new Pair<Integer, String>(6, this.getString(R.string.voice_recognition)), new Pair<Integer, String>(7, this.getString(R.string.voice_communication)));
        SpinnerAdapter2 inputPresetAdapter = new SpinnerAdapter2<>(inputPresets, this);
        inputPresetSpinner.setAdapter(inputPresetAdapter);
        // Unlike the other spinners, the preset is read straight from the audio engine field
        // rather than through a view model getter.
        inputPresetSpinner.setSelection(inputPresetAdapter.indexOfValue(Integer.valueOf(this.getSettingsViewModel().service.audioEngine.inputPreset)));
        inputPresetSpinner.setOnItemSelectedListener(new InputPresetSpinnerListener(inputPresetAdapter, this));
        AppCompatSpinner bufferSizeSpinner = (AppCompatSpinner)this.findCachedView(R.id.spinnerBufferSize);
        // Base size from AudioUtils. The rows below store a multiplier (0 for automatic, then 1,
        // 2, 4, 8 or 16) while their labels show the resulting byte count, e.g. a base of 256
        // yields 256, 512, 1024, 2048 and 4096.
        int bufferSize = AudioUtils.getBaseBufferSize(this.getSettingsViewModel().audioManager, 1);
        ArrayList<Pair<Integer, String>> bufferSizes = CollectionsKt.arrayListOf(new Pair<Integer, String>(0, this.getString(R.string.auto)), new Pair<Integer, String>(1, this.getString(R.string.bytes_X, Integer.valueOf(bufferSize))), new Pair<Integer, String>(2, this.getString(R.string.bytes_X, Integer.valueOf(bufferSize * 2))), new Pair<Integer, String>(4, this.getString(R.string.bytes_X, Integer.valueOf(bufferSize * 4))), new Pair<Integer, String>(8, this.getString(R.string.bytes_X, Integer.valueOf(bufferSize * 8))), new Pair<Integer, String>(16, this.getString(R.string.bytes_X, Integer.valueOf(bufferSize * 16))));
        SpinnerAdapter2 bufferSizeAdapter = new SpinnerAdapter2<>(bufferSizes, this);
        bufferSizeSpinner.setAdapter(bufferSizeAdapter);
        // The selected multiplier is restored from getEnhancementMode, and changes are reported to
        // EnhancementModeSpinnerListener.
        bufferSizeSpinner.setSelection(bufferSizeAdapter.indexOfValue(Integer.valueOf(this.getSettingsViewModel().getEnhancementMode())));
        bufferSizeSpinner.setOnItemSelectedListener(new EnhancementModeSpinnerListener(bufferSizeAdapter, this));
        // The resource text is parsed as HTML below, so any markup in it is rendered as styled
        // text.
        String microphoneExplanation = this.getString(R.string.use_bluetooth_mic_explanation);
        // Html.fromHtml(String, int) exists only from API 24, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AppCompatTextView explanationView = (AppCompatTextView)this.findCachedView(R.id.tvMicrophoneExplanation);
            explanationView.setText(Html.fromHtml(microphoneExplanation, Html.FROM_HTML_MODE_COMPACT));
        } else {
            AppCompatTextView explanationView = (AppCompatTextView)this.findCachedView(R.id.tvMicrophoneExplanation);
            explanationView.setText(Html.fromHtml(microphoneExplanation));
        }
        SwitchCompat preferBluetoothMicSwitch = (SwitchCompat)this.findCachedView(R.id.switchPreferBluetoothMic);
        // The checked state is set before the listener is attached, so this initial setChecked is
        // not delivered to SettingsToggleListener.
        preferBluetoothMicSwitch.setChecked(this.getSettingsViewModel().service.preferBluetoothMic);
        preferBluetoothMicSwitch.setOnCheckedChangeListener(new SettingsToggleListener(0, this));
        ((MaterialButton)this.findCachedView(R.id.btnStartTrial)).setOnClickListener(new StartTrialClickListener(this));
        ((MaterialButton)this.findCachedView(R.id.btnBuyPremium)).setOnClickListener(new SettingsClickListener(0, this));
        RadioGroup adRelevanceGroup = (RadioGroup)this.findCachedView(R.id.rgAdRelevance);
        ConsentModel adConsent = this.getSettingsViewModel().consentHelper.getConsent();
        // A missing consent record counts as not relevant, so rbAdNotRelevant is checked whenever
        // getConsent returns null.
        int checkedAdRelevance = adConsent != null && adConsent.seeRelevantAds ? R.id.rbAdRelevant : R.id.rbAdNotRelevant;
        // The group is checked before AdRelevanceListener is attached on the next line, so
        // restoring the saved choice is not reported as a user change.
        adRelevanceGroup.check(checkedAdRelevance);
        ((RadioGroup)this.findCachedView(R.id.rgAdRelevance)).setOnCheckedChangeListener(new AdRelevanceListener(this));
        SwitchCompat crashReportsSwitch = (SwitchCompat)this.findCachedView(R.id.switchCrashReports);
        // Consent is fetched again rather than reusing adConsent. A null result again means the
        // crash-report switch shows as off.
        ConsentModel crashConsent = this.getSettingsViewModel().consentHelper.getConsent();
        boolean crashReportsEnabled = crashConsent != null && crashConsent.crashlyticsEnabled;
        crashReportsSwitch.setChecked(crashReportsEnabled);
        // Attached after setChecked for the same reason as the Bluetooth switch: the restored
        // state is not reported to the listener.
        crashReportsSwitch.setOnCheckedChangeListener(new SettingsToggleListener(1, this));
        ((AppCompatTextView)this.findCachedView(R.id.tvTermsOfService)).setOnClickListener(new SettingsClickListener(1, this));
        ((AppCompatTextView)this.findCachedView(R.id.tvPrivacyPolicy)).setOnClickListener(new SettingsClickListener(2, this));
        ((AppCompatTextView)this.findCachedView(R.id.tvCrashReportingPolicy)).setOnClickListener(new SettingsClickListener(3, this));
        AppCompatTextView buildVersionView = (AppCompatTextView)this.findCachedView(R.id.tvBuildVersion);
        // Fixed version name and build number are formatted into version_X_build_X.
        buildVersionView.setText(this.getString(R.string.version_X_build_X, "1.4.6", Integer.valueOf(32)));
        // Each stream is observed with this activity as lifecycle owner, so its SettingsObserver
        // receives updates only while the activity is at least started and is removed on destroy.
        // Each observer gets its own index, from 0 to 8, alongside the activity.
        this.getSettingsViewModel().headsetConnected.observe(this, new SettingsObserver<>(0, this));
        this.getSettingsViewModel().calibrating.observe(this, new SettingsObserver<>(1, this));
        this.getSettingsViewModel().audioSourceSupported.observe(this, new SettingsObserver<>(2, this));
        this.getSettingsViewModel().bufferSizeSupported.observe(this, new SettingsObserver<>(3, this));
        this.getSettingsViewModel().audioState.observe(this, new SettingsObserver<>(4, this));
        this.getSettingsViewModel().trialLoading.observe(this, new SettingsObserver<>(5, this));
        this.getSettingsViewModel().bluetoothMicResetEvent.observe(this, new SettingsObserver<>(6, this));
        this.getSettingsViewModel().apiTypeResetEvent.observe(this, new SettingsObserver<>(7, this));
        this.getSettingsViewModel().messages.observe(this, new SettingsObserver<>(8, this));
    }
}
