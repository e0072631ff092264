package app.settings;

import android.view.View;
import android.widget.AdapterView;

import app.ui.spinner.SpinnerAdapter2;

import com.brasadex.hearing.ui.settings.SettingsActivity;

public final class ApiTypeSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final SpinnerAdapter2 options;
    public final SettingsActivity activity;

    public ApiTypeSpinnerListener(SpinnerAdapter2 options, SettingsActivity activity) {
        this.options = options;
        this.activity = activity;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Nothing to do.
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Reads the value stored at pos in the adapter's own items list, so that list must stay in
        // spinner row order and each first value must be a Number.
        int apiType = ((Number) this.options.getValue(pos)).intValue();

        this.activity.getViewModel().setApiType(apiType);
    }
}
