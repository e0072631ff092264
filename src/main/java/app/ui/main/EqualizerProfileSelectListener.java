/*
 * Handles a spinner selection of the UI mode. It reads the mode number from the first component of
 * the adapter item. If that differs from the view model's uiMode, it publishes the new mode, saves
 * it in preferences under KEY_UI_MODE and logs it to analytics.
 */
package app.ui.main;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import app.equalizer.profile.IconSpinnerAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.brasadex.hearing.data.model.remote.analytics.UiModeData;
import com.brasadex.hearing.ui.main.MainActivity;

public final class EqualizerProfileSelectListener implements AdapterView.OnItemSelectedListener {
    public final IconSpinnerAdapter modeAdapter;
    public final MainActivity activity;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        MainViewModel viewModel = activity.getViewModel();
        // The position indexes adapter.items directly, so the spinner must show the items in the
        // same order.
        int mode = ((Number) modeAdapter.items.get(position).getFirst()).intValue();
        Integer currentMode = viewModel.uiMode.getValue();
        // A never-set mode (null) counts as a change. Selecting the mode that is already current
        // saves and logs nothing.
        if (currentMode == null || currentMode.intValue() != mode) {
            viewModel.uiMode.setValue(mode);
            SharedPreferences preferences = viewModel.getPreferencesHelper().preferences;
            Intrinsics.checkNotNullExpressionValue(preferences, "preferences");
            SharedPreferences.Editor editor = preferences.edit();
            Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
            editor.putInt("KEY_UI_MODE", mode);
            // apply writes in the background without blocking the UI thread.
            editor.apply();
            // The listening mode is logged as listening; every other value is logged as conversation.
            viewModel.analyticsRepository.trackUiMode(mode == MainActivity.UI_MODE_LISTENING ? UiModeData.Mode.LISTENING : UiModeData.Mode.CONVERSATION);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public EqualizerProfileSelectListener(IconSpinnerAdapter iconSpinnerAdapter, MainActivity mainActivity) {
        this.modeAdapter = iconSpinnerAdapter;
        this.activity = mainActivity;
    }
}
