/*
 * Handles the apply button of the hearing test screen. It first stores the view model's current
 * result as the activity result. Then it either applies that result through the test helper or
 * raises a premium-required event. When the access state reports isTimed(), the result is applied,
 * a confirmation message is shown and the activity finishes. Otherwise the event carries the
 * result and the screen stays open. A null current result throws IllegalStateException.
 */
package app.hearing.test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.hearing.audio.test.HearingTestHelper;
import app.hearing.model.test.HearingTestResult;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;

public final class ApplySettingsClickListener implements View.OnClickListener {

    public final HearingTestActivity activity;

    public ApplySettingsClickListener(HearingTestActivity hearingTestActivity) {
        this.activity = hearingTestActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("KEY_HEARING_TEST_ADD_RESULT", this.activity.getTestViewModel().currentResult));
        HearingTestViewModel viewModel = this.activity.getTestViewModel();
        HearingTestResult hearingTestResult = viewModel.currentResult;
        boolean applied = false;
        if (hearingTestResult != null) {
            // isTimed() false counts as locked, so nothing is applied and the activity does not
            // finish.
            boolean locked = !viewModel.premiumAccessRepository.getState().isTimed();
            if (locked) {
                viewModel.premiumRequiredEvent.setValue(hearingTestResult);
            } else {
                HearingTestHelper hearingTestHelper = viewModel.hearingTestHelper;
                hearingTestHelper.applyResult(hearingTestResult, viewModel);
                viewModel.showMessage(viewModel.getFormattedString(R.string.new_audio_settings_applied));
                applied = true;
            }
            if (applied) {
                this.activity.finish();
                return;
            }
            return;
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
