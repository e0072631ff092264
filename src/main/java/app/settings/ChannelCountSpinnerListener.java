package app.settings;

import android.view.View;
import android.widget.AdapterView;

import app.ui.spinner.SpinnerAdapter2;

import com.brasadex.hearing.ui.settings.SettingsActivity;

public final class ChannelCountSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final SpinnerAdapter2 options;
    public final SettingsActivity activity;

    public ChannelCountSpinnerListener(SpinnerAdapter2 options, SettingsActivity activity) {
        this.options = options;
        this.activity = activity;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Nothing to do.
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The value comes from the adapter's items list at pos. List order must match the spinner
        // rows, and each item's first value must be a Number.
        int channelCount = ((Number) this.options.getValue(pos)).intValue();

        this.activity.getViewModel().setChannelCount(channelCount);
    }

}
