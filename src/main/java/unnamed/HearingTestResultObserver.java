/*
 * Refreshes the hearing test screen from two LiveData streams. id 1 receives a pair of left and
 * right scores. It shows each score as a rounded percentage colored by the RangeSelector argument
 * and picks a summary text from thresholds at 0.4, 0.6 and 0.8. id 0 receives a step number paired
 * with a HearingTestState. It highlights the ear for the current side with the ColorStateList
 * argument, dims the other ear, and shows the frequency and the step position. The argument's type
 * therefore depends on id, and any other id throws.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.hearing.test.RangeSelector;
import app.hearing.core.support.android.view.ext.util.AudioUtils;
import app.hearing.model.test.HearingTestState;

import com.brasadex.hearing.R;
import com.brasadex.hearing.data.model.local.audio.AudioSide;
import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;
import com.shuhart.stepview.StepView;

import kotlin.Pair;
import kotlin.math.MathKt;

public final class HearingTestResultObserver<T> implements Observer<T> {
    // Selects which of the shared observers this instance performs.
    public final int id;
    public final Object target;
    /**
     * Holds a RangeSelector for id 1 and a ColorStateList for id 0. It is cast at use, so a
     * mismatch fails only when a value arrives.
     */
    public final Object argument;

    @Override
    public final void onChanged(T t) {
        if (this.id != 0) {
            if (this.id != 1) {
                throw null;
            }
            Pair pair = (Pair) t;
            float leftScore = ((Number) pair.getFirst()).floatValue();
            float rightScore = ((Number) pair.getSecond()).floatValue();
            TextView leftScoreView = (TextView) ((HearingTestActivity) this.target).findViewCached(R.id.tvLeftEarCapacity);
            // Scores are fractions, so 0.754 becomes 75.4, which roundToInt turns into 75, giving
            // the text "75%".
            leftScoreView.setText(MathKt.roundToInt(((float) 100) * leftScore) + "%");
            // The text color comes from select on the same score, so the color and the percentage
            // always describe the same value.
            leftScoreView.setTextColor(((RangeSelector) this.argument).select(leftScore));
            TextView rightScoreView = (TextView) ((HearingTestActivity) this.target).findViewCached(R.id.tvRightEarCapacity);
            rightScoreView.setText(MathKt.roundToInt(((float) 100) * rightScore) + "%");
            rightScoreView.setTextColor(((RangeSelector) this.argument).select(rightScore));
            TextView summaryView = (TextView) ((HearingTestActivity) this.target).findViewCached(R.id.tvHearingTestSummary);
            Context context = (HearingTestActivity) this.target;
            // Both ears above 0.8 give the no-loss text. Both ears in the same band (above 0.6 up
            // to 0.8, above 0.4 up to 0.6, or at most 0.4) give the matching both-ears text.
            // Otherwise the text joins a left part (empty above 0.8), a right part (also empty
            // above 0.8) and a recommendation, which is the stronger one if either ear is at most
            // 0.4. Example: left 0.9 and right 0.5 give an empty left part, the right
            // moderate-loss text and the plain recommendation. A score of exactly 0.8 counts as
            // slight loss.
            summaryView.setText((!(leftScore > 0.8f) || !(rightScore > 0.8f)) ? (!(leftScore > 0.6f) || !(leftScore <= 0.8f) || !(rightScore > 0.6f) || !(rightScore <= 0.8f)) ? (!(leftScore > 0.4f) || !(leftScore <= 0.6f) || !(rightScore > 0.4f) || !(rightScore <= 0.6f)) ? (!(leftScore <= 0.4f) || !(rightScore <= 0.4f)) ? (leftScore > 0.8f ? "" : leftScore > 0.6f ? context.getString(R.string.hearing_left_ear_slight_loss) : leftScore > 0.4f ? context.getString(R.string.hearing_left_ear_moderate_loss) : context.getString(R.string.hearing_left_ear_severe_loss)) + (rightScore > 0.8f ? "" : rightScore > 0.6f ? context.getString(R.string.hearing_right_ear_slight_loss) : rightScore > 0.4f ? context.getString(R.string.hearing_right_ear_moderate_loss) : context.getString(R.string.hearing_right_ear_severe_loss)) + ((leftScore <= 0.4f || rightScore <= 0.4f) ? context.getString(R.string.hearing_highly_recommend_apply_settings) : context.getString(R.string.hearing_recommend_apply_settings)) : context.getString(R.string.hearing_both_ears_severe_loss) : context.getString(R.string.hearing_both_ears_moderate_loss) : context.getString(R.string.hearing_both_ears_slight_loss) : context.getString(R.string.hearing_no_loss));
        } else {
            Pair stepAndState = (Pair) t;
            int step = ((Number) stepAndState.getFirst()).intValue();
            HearingTestState hearingTestState = (HearingTestState) stepAndState.getSecond();
            // Any side other than AudioSide.LEFT is treated as the right ear. The active ear gets
            // the tint, zero padding and full opacity. The other ear loses its tint, gets the
            // padding from dpToPx(16) on all sides and alpha 0.38.
            if (hearingTestState.getSide() == AudioSide.LEFT) {
                ImageView leftEar = (ImageView) ((HearingTestActivity) this.target).findViewCached(R.id.ivHearingTestLeft);
                leftEar.setImageTintList((ColorStateList) this.argument);
                leftEar.setPadding(0, 0, 0, 0);
                leftEar.setAlpha(1.0f);
                ImageView rightEar = (ImageView) ((HearingTestActivity) this.target).findViewCached(R.id.ivHearingTestRight);
                rightEar.setImageTintList(null);
                int padding = AudioUtils.dpToPx(16);
                rightEar.setPadding(padding, padding, padding, padding);
                rightEar.setAlpha(0.38f);
            } else {
                ImageView leftEar = (ImageView) ((HearingTestActivity) this.target).findViewCached(R.id.ivHearingTestLeft);
                leftEar.setImageTintList(null);
                int padding = AudioUtils.dpToPx(16);
                leftEar.setPadding(padding, padding, padding, padding);
                leftEar.setAlpha(0.38f);
                ImageView rightEar = (ImageView) ((HearingTestActivity) this.target).findViewCached(R.id.ivHearingTestRight);
                rightEar.setImageTintList((ColorStateList) this.argument);
                rightEar.setPadding(0, 0, 0, 0);
                rightEar.setAlpha(1.0f);
            }
            // The frequency text comes from formatFrequency with the "Hz" unit. The StepView
            // position is then step % 7, so step 9 shows as position 2, and true makes go animate
            // the move.
            TextView frequencyView = (TextView) ((HearingTestActivity) this.target).findViewCached(R.id.tvHearingTestFrequency);
            frequencyView.setText(AudioUtils.formatFrequency(hearingTestState.getFrequency(), "Hz"));
            ((StepView) ((HearingTestActivity) this.target).findViewCached(R.id.svHearingTest)).go(step % 7, true);
        }
    }

    /**
     * For this listener to work, the argument has to match the id: a RangeSelector for id 1 and a
     * ColorStateList for id 0.
     */
    public HearingTestResultObserver(int id, Object target, Object argument) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }
}
