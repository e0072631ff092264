/*
 * Observes the UI mode number. It starts the given transition on the main layout and then shows
 * the mute icon only for mode 1, so the change animates.
 */
package app.ui.main;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import kotlin.jvm.internal.Intrinsics;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.main.MainActivity;

public final class MuteVisibilityObserver<T> implements Observer<T> {
    public final MainActivity mainActivity;
    public final TransitionSet transition;

    @Override
    public final void onChanged(T t) {
        int uiMode = ((Number) t).intValue();
        // The transition is begun before the visibility change, so that change is what gets
        // animated.
        TransitionManager.beginDelayedTransition((ConstraintLayout) mainActivity.findViewCached(R.id.layoutMain), transition);
        ImageView ivMute = mainActivity.findViewCached(R.id.ivMute);
        Intrinsics.checkNotNullExpressionValue(ivMute, "ivMute");
        // Mode 1 is the same value HeadsetObserver checks. INVISIBLE keeps the icon's space in the
        // layout.
        ivMute.setVisibility(uiMode == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    public MuteVisibilityObserver(MainActivity mainActivity, TransitionSet transition) {
        this.mainActivity = mainActivity;
        this.transition = transition;
    }
}
