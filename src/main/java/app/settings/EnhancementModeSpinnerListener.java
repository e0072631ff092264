package app.settings;

import android.view.View;
import android.widget.AdapterView;

import app.ui.spinner.SpinnerAdapter2;

import com.brasadex.hearing.ui.settings.SettingsActivity;

public final class EnhancementModeSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final SpinnerAdapter2 options;
    public final SettingsActivity activity;

    public EnhancementModeSpinnerListener(SpinnerAdapter2 options, SettingsActivity activity) {
        this.options = options;
        this.activity = activity;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Nothing to do.
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The value is read from the adapter's items list at pos. That list must keep spinner row
        // order, and its first value must hold a Number.
        int enhancementMode = ((Number) this.options.getValue(pos)).intValue();

        this.activity.getViewModel().setEnhancementMode(enhancementMode);
    }
}
