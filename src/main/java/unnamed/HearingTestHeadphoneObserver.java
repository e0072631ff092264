/*
 * Updates the hearing test screen from LiveData values, using two drawables chosen by the
 * constructor. id 1 receives a HeadsetModel or null. A headset enables the start button and shows
 * the positive drawable, the headset's display name and the test explanation. Null disables the
 * button and shows the negative drawable with the texts asking to connect headphones. id 0
 * receives a Boolean and sets the control icon to the positive drawable for true and to the
 * negative one for false, and any other id throws.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import app.hearing.model.headset.HeadsetModel;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;
import com.google.android.material.button.MaterialButton;

public final class HearingTestHeadphoneObserver<T> implements Observer<T> {
    // Selects which of the shared observers this instance performs.
    public final int id;
    public final Object target;
    /**
     * Drawable for a connected headset (id 1) or a true value (id 0). It is cast at each use, so a
     * non-Drawable fails only when that branch runs.
     */
    public final Object positive;
    /**
     * Drawable for the opposite case: no headset for id 1, false for id 0.
     */
    public final Object negative;

    @Override
    public final void onChanged(T t) {
        // For id 0 the value is unboxed with booleanValue(), so a null value there throws a
        // NullPointerException.
        if (this.id != 0) {
            if (this.id != 1) {
                throw null;
            }
            HeadsetModel headsetModel = (HeadsetModel) t;
            // Null means no headset. Each branch sets the button and all three views, so the state
            // that arrives last fully replaces the previous image and texts.
            if (headsetModel != null) {
                MaterialButton startButton = (MaterialButton) ((HearingTestActivity) this.target).findViewCached(R.id.btnHearingTestStart);
                startButton.setEnabled(true);
                ((AppCompatImageView) ((HearingTestActivity) this.target).findViewCached(R.id.ivHearingTestHeadphone)).setImageDrawable((Drawable) this.positive);
                AppCompatTextView titleView = (AppCompatTextView) ((HearingTestActivity) this.target).findViewCached(R.id.tvHearingTestHeadphoneTitle);
                // The display name is built with the activity as context, while the explanation
                // below is a fixed string resource.
                titleView.setText(headsetModel.getDisplayName((HearingTestActivity) this.target));
                ((AppCompatTextView) ((HearingTestActivity) this.target).findViewCached(R.id.tvHearingTestHeadphoneExplanation)).setText(R.string.hearing_test_explanation);
                return;
            }
            MaterialButton startButton = (MaterialButton) ((HearingTestActivity) this.target).findViewCached(R.id.btnHearingTestStart);
            startButton.setEnabled(false);
            ((AppCompatImageView) ((HearingTestActivity) this.target).findViewCached(R.id.ivHearingTestHeadphone)).setImageDrawable((Drawable) this.negative);
            ((AppCompatTextView) ((HearingTestActivity) this.target).findViewCached(R.id.tvHearingTestHeadphoneTitle)).setText(R.string.headphones_not_connected);
            ((AppCompatTextView) ((HearingTestActivity) this.target).findViewCached(R.id.tvHearingTestHeadphoneExplanation)).setText(R.string.hearing_test_connect_headphones);
            return;
        }
        ((ImageView) ((HearingTestActivity) this.target).findViewCached(R.id.ivHearingTestControl)).setImageDrawable((Drawable) (((Boolean) t).booleanValue() ? this.positive : this.negative));
    }

    public HearingTestHeadphoneObserver(int id, Object target, Object positive, Object negative) {
        this.id = id;
        this.target = target;
        this.positive = positive;
        this.negative = negative;
    }
}
