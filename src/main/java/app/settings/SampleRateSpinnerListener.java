package app.settings;

import android.view.View;
import android.widget.AdapterView;

import app.ui.spinner.SpinnerAdapter2;

import com.brasadex.hearing.ui.settings.SettingsActivity;

public final class SampleRateSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final SpinnerAdapter2 options;
    public final SettingsActivity activity;

    public SampleRateSpinnerListener(SpinnerAdapter2 options, SettingsActivity activity) {
        this.options = options;
        this.activity = activity;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Nothing to do.
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The value is taken from the adapter's items list at the same position, so the list order
        // must match the rows and its first value must be a Number.
        int sampleRate = ((Number) this.options.getValue(pos)).intValue();

        this.activity.getViewModel().setSampleRate(sampleRate);
    }

}
