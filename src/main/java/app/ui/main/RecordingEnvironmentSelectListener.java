/*
 * On a spinner selection, takes the first component of the adapter item at that position. It asks
 * the view model to download that recording into the environment channel.
 */
package app.ui.main;

import android.view.View;
import android.widget.AdapterView;

import app.channel.Channel;
import app.equalizer.profile.RecordingSpinnerAdapter;

import com.brasadex.hearing.data.model.remote.recordings.RecordingsListModel;
import com.brasadex.hearing.ui.main.MainActivity;

public final class RecordingEnvironmentSelectListener implements AdapterView.OnItemSelectedListener {
    public final RecordingSpinnerAdapter adapter;
    public final MainActivity activity;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes adapter.items directly, so the spinner must list the items in the
        // same order.
        activity.getViewModel().downloadAudioRecording(adapter.items.get(position).getFirst(), Channel.ENVIRONMENT);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public RecordingEnvironmentSelectListener(RecordingSpinnerAdapter recordingSpinnerAdapter, MainActivity mainActivity, RecordingsListModel recordingsListModel) {
        this.adapter = recordingSpinnerAdapter;
        this.activity = mainActivity;
    }
}
