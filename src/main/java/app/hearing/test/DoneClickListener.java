/*
 * Handles the done button of the hearing test screen. It reads the left and right scores from the
 * view model's earScores pair, then either finishes at once or asks for confirmation first. Both
 * paths return RESULT_OK with the view model's current result under the same extra key before
 * finishing. The dialog's yes button reads currentResult when it is pressed, not when the dialog
 * was built.
 */
package app.hearing.test;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.audio.route.AudioUtils;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;

import kotlin.Pair;

public final class DoneClickListener implements View.OnClickListener {

    public final HearingTestActivity activity;

    public DoneClickListener(HearingTestActivity hearingTestActivity) {
        this.activity = hearingTestActivity;
    }

    @Override
    public final void onClick(View view) {
        // earScores must hold a pair here. A null value makes the click throw
        // IllegalStateException.
        Object value = this.activity.getTestViewModel().earScores.getValue();
        if (value != null) {
            Pair pair = (Pair) value;
            float leftScore = ((Number) pair.getFirst()).floatValue();
            float rightScore = ((Number) pair.getSecond()).floatValue();
            // Ask before leaving unless both values are above 0.8
            if (!(leftScore > 0.8f && rightScore > 0.8f)) {
                // A score of exactly 0.8 is not above the limit, so scores of 0.9 and 0.8 still
                // open the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle(R.string.confirm_action);
                builder.setMessage(R.string.exit_audio_settings_confirmation);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        Activity activity = DoneClickListener.this.activity;
                        Intent resultIntent = new Intent().putExtra("KEY_HEARING_TEST_ADD_RESULT", DoneClickListener.this.activity.getTestViewModel().currentResult);
                        activity.setResult(Activity.RESULT_OK, resultIntent);
                        DoneClickListener.this.activity.finish();
                    }
                });
                // Cancel has no listener, so it only closes the dialog and the activity stays
                // open.
                builder.setNegativeButton(R.string.cancel, null);
                AudioUtils.showDialog(builder);
                return;
            }
            // Reached only when both scores are above 0.8, for example 0.85 and 0.9, which skips
            // the dialog.
            Activity activity = this.activity;
            Intent resultIntent = new Intent().putExtra("KEY_HEARING_TEST_ADD_RESULT", this.activity.getTestViewModel().currentResult);
            activity.setResult(Activity.RESULT_OK, resultIntent);
            this.activity.finish();
            return;
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
