package app.hearing.test;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;

public final class ToolbarElevationScrollListener implements View.OnScrollChangeListener {

    public final HearingTestActivity activity;

    public ToolbarElevationScrollListener(HearingTestActivity hearingTestActivity) {
        this.activity = hearingTestActivity;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Toolbar toolbar = (Toolbar) this.activity.findViewCached(R.id.toolbar);
        // The toolbar is flat only at scroll offset 0. Any other offset raises it by the
        // activity's toolbarElevation.
        toolbar.setElevation(scrollY == 0 ? 0.0f : this.activity.toolbarElevation);
    }
}
