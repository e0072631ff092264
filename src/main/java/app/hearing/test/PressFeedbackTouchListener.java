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
        // DOWN and POINTER_DOWN both dim the view and advance. UP, CANCEL and POINTER_UP restore
        // alpha.
        int actionMasked = motionEvent.getActionMasked();
        // A pointer going down dims the view and advances the test; releasing restores it.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
                view.setAlpha(1.0f);
                return false;
            }
            if (actionMasked != MotionEvent.ACTION_POINTER_DOWN) {
                if (actionMasked != MotionEvent.ACTION_POINTER_UP) {
                    return false;
                }
                view.setAlpha(1.0f);
                return false;
            }
        }
        view.setAlpha(0.75f);
        HearingTestViewModel viewModel = this.activity.getTestViewModel();
        viewModel.hearingTestHelper.nextStep();
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
