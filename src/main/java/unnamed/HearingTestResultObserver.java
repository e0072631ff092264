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

/**
 * Observer for the hearing test screen. id 0 expects a Pair of step index and HearingTestState,
 * and highlights the ear under test. id 1 expects a Pair of left and right ear scores, and shows
 * percentages and a summary. Any other id throws.
 */
public final class HearingTestResultObserver<T> implements Observer<T> {
    // Selects which of the shared observers this instance performs.
    public final int id;
    public final Object target;
    /**
     * For id 0, a ColorStateList that tints the active ear. For id 1, a RangeSelector that picks
     * the colour of each score text.
     */
    public final Object argument;

    @Override
    public final void onChanged(T t) {
        if (this.id != 0) {
            if (this.id != 1) {
                throw null;
            }
            Pair pair = (Pair) t;
            float floatValue = ((Number) pair.getFirst()).floatValue();
            float floatValue2 = ((Number) pair.getSecond()).floatValue();
            TextView textView = (TextView) ((HearingTestActivity) this.target).findViewCached(R.id.tvLeftEarCapacity);
            // Scores are fractions multiplied by 100, so 0.734 is passed on as 73.4 before "%" is
            // appended.
            textView.setText(MathKt.roundToInt(((float) 100) * floatValue) + "%");
            textView.setTextColor(((RangeSelector) this.argument).select(floatValue));
            TextView textView2 = (TextView) ((HearingTestActivity) this.target).findViewCached(R.id.tvRightEarCapacity);
            textView2.setText(MathKt.roundToInt(((float) 100) * floatValue2) + "%");
            textView2.setTextColor(((RangeSelector) this.argument).select(floatValue2));
            TextView textView3 = (TextView) ((HearingTestActivity) this.target).findViewCached(R.id.tvHearingTestSummary);
            HearingTestActivity.Companion companion = HearingTestActivity.Companion;
            Context context = (HearingTestActivity) this.target;
            // When both ears fall in the same band (above 0.8, above 0.6 up to 0.8, above 0.4 up
            // to 0.6, or at most 0.4), one combined message is shown. Otherwise each ear adds its
            // own loss text, with none above 0.8. The stronger recommendation follows if either
            // ear is at or below 0.4. Example: left 0.9 and right 0.5 give right moderate loss
            // plus the normal recommendation.
            textView3.setText((!(floatValue > 0.8f) || !(floatValue2 > 0.8f)) ? (!(floatValue > 0.6f) || !(floatValue <= 0.8f) || !(floatValue2 > 0.6f) || !(floatValue2 <= 0.8f)) ? (!(floatValue > 0.4f) || !(floatValue <= 0.6f) || !(floatValue2 > 0.4f) || !(floatValue2 <= 0.6f)) ? (!(floatValue <= 0.4f) || !(floatValue2 <= 0.4f)) ? (floatValue > 0.8f ? "" : floatValue > 0.6f ? context.getString(R.string.hearing_left_ear_slight_loss) : floatValue > 0.4f ? context.getString(R.string.hearing_left_ear_moderate_loss) : context.getString(R.string.hearing_left_ear_severe_loss)) + (floatValue2 > 0.8f ? "" : floatValue2 > 0.6f ? context.getString(R.string.hearing_right_ear_slight_loss) : floatValue2 > 0.4f ? context.getString(R.string.hearing_right_ear_moderate_loss) : context.getString(R.string.hearing_right_ear_severe_loss)) + ((floatValue <= 0.4f || floatValue2 <= 0.4f) ? context.getString(R.string.hearing_highly_recommend_apply_settings) : context.getString(R.string.hearing_recommend_apply_settings)) : context.getString(R.string.hearing_both_ears_severe_loss) : context.getString(R.string.hearing_both_ears_moderate_loss) : context.getString(R.string.hearing_both_ears_slight_loss) : context.getString(R.string.hearing_no_loss));
        } else {
            Pair pair2 = (Pair) t;
            // The step index is reduced modulo 7 before it reaches the step view, so 9 marks step
            // 2.
            int intValue = ((Number) pair2.getFirst()).intValue();
            HearingTestState hearingTestState = (HearingTestState) pair2.getSecond();
            // Any side other than LEFT highlights the right ear.
            if (hearingTestState.getSide() == AudioSide.LEFT) {
                ImageView imageView = (ImageView) ((HearingTestActivity) this.target).findViewCached(R.id.ivHearingTestLeft);
                imageView.setImageTintList((ColorStateList) this.argument);
                // The active ear has no padding and full alpha. The other ear gets 16dp padding
                // and 0.38 alpha, so it looks smaller and dimmed.
                imageView.setPadding(0, 0, 0, 0);
                imageView.setAlpha(1.0f);
                ImageView imageView2 = (ImageView) ((HearingTestActivity) this.target).findViewCached(R.id.ivHearingTestRight);
                imageView2.setImageTintList(null);
                int dpToPx = AudioUtils.dpToPx(16);
                imageView2.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
                imageView2.setAlpha(0.38f);
            } else {
                ImageView imageView3 = (ImageView) ((HearingTestActivity) this.target).findViewCached(R.id.ivHearingTestLeft);
                imageView3.setImageTintList(null);
                int dpToPx2 = AudioUtils.dpToPx(16);
                imageView3.setPadding(dpToPx2, dpToPx2, dpToPx2, dpToPx2);
                imageView3.setAlpha(0.38f);
                ImageView imageView4 = (ImageView) ((HearingTestActivity) this.target).findViewCached(R.id.ivHearingTestRight);
                imageView4.setImageTintList((ColorStateList) this.argument);
                imageView4.setPadding(0, 0, 0, 0);
                imageView4.setAlpha(1.0f);
            }
            TextView textView4 = (TextView) ((HearingTestActivity) this.target).findViewCached(R.id.tvHearingTestFrequency);
            textView4.setText(AudioUtils.formatFrequency(hearingTestState.getFrequency(), "Hz"));
            ((StepView) ((HearingTestActivity) this.target).findViewCached(R.id.svHearingTest)).go(intValue % 7, true);
        }
    }

    public HearingTestResultObserver(int i, Object obj, Object obj2) {
        this.id = i;
        this.target = obj;
        this.argument = obj2;
    }
}
