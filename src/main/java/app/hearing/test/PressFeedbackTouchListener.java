package app.hearing.test;

import android.view.MotionEvent;
import android.view.View;

import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;

public final class PressFeedbackTouchListener implements View.OnTouchListener {

    public final HearingTestActivity activity;

    public PressFeedbackTouchListener(HearingTestActivity hearingTestActivity) {
        this.activity = hearingTestActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Masked action 0 is DOWN and 5 is POINTER_DOWN; both dim the view and advance. 1 UP, 3
        // CANCEL and 6 POINTER_UP restore alpha.
        int actionMasked = motionEvent.getActionMasked();
        // A pointer going down dims the view and advances the test; releasing restores it.
        if (actionMasked != 0) {
            if (actionMasked == 1 || actionMasked == 3) {
                view.setAlpha(1.0f);
                return false;
            }
            if (actionMasked != 5) {
                if (actionMasked != 6) {
                    return false;
                }
                view.setAlpha(1.0f);
                return false;
            }
        }
        view.setAlpha(0.75f);
        HearingTestActivity.Companion unused = HearingTestActivity.Companion;
        HearingTestViewModel viewModel = this.activity.getTestViewModel();
        viewModel.hearingTestHelper.nextStep();
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
