/*
 * Updates the main screen whenever the current headset changes; a non-null HeadsetModel means a
 * headset is present, and null means none. With a headset, it hides the disconnected sheet and
 * shows the headset's name and an icon for its type. Without one, it hides the volume and
 * equalizer sheets and shows the disconnected sheet. It then starts transitions, so the visibility
 * changes that follow animate. Last, it sets the visibility and enabled state of the mute, mode,
 * headset, volume, play and equalizer controls, using the headset together with the uiMode and
 * audioState values read at that moment.
 */
package app.ui.main;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.Observer;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import app.audio.route.AudioUtils;
import app.hearing.model.headset.HeadsetModel;
import app.outcome.Outcome;

import kotlin.jvm.internal.Intrinsics;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.main.MainActivity;

public final class HeadsetObserver<T> implements Observer<T> {
    public final MainActivity activity;
    /**
     * Shown for headset type 0. Every other type gets bluetoothIcon.
     */
    public final Drawable wiredIcon;
    public final Drawable bluetoothIcon;

    @Override
    public final void onChanged(T t) {
        HeadsetModel model = (HeadsetModel) t;
        if (model != null) {
            AudioUtils.hideSheet(activity.bottomSheetHeadsetDisconnected);
            TextView tvCurrentHeadset = activity.findViewCached(R.id.tvCurrentHeadset);
            Intrinsics.checkNotNullExpressionValue(tvCurrentHeadset, "tvCurrentHeadset");
            // The next line sets the start drawable and clears the other three sides.
            tvCurrentHeadset.setText(model.getDisplayName(activity));
            ((TextView) activity.findViewCached(R.id.tvCurrentHeadset)).setCompoundDrawablesWithIntrinsicBounds(model.type == 0 ? wiredIcon : bluetoothIcon, null, null, null);
        } else {
            AudioUtils.hideSheet(activity.bottomSheetVolume);
            AudioUtils.hideSheet(activity.bottomSheetEqualizer);
            AudioUtils.showSheet(activity.bottomSheetHeadsetDisconnected);
        }
        FrameLayout frameLayoutView = activity.findViewCached(R.id.layoutCurrentHeadset);
        Intrinsics.checkNotNullExpressionValue(frameLayoutView, "layoutCurrentHeadset");
        // If the headset area is already visible and a headset is still present, as when one
        // headset replaces another, only a default transition on the main layout runs. The first
        // connect and every disconnect instead slide and fade the headset and mode areas.
        if (frameLayoutView.getVisibility() == View.VISIBLE && model != null) {
            TransitionManager.beginDelayedTransition((ConstraintLayout) activity.findViewCached(R.id.layoutMain), null);
        } else {
            FrameLayout layoutCurrentHeadset = activity.findViewCached(R.id.layoutCurrentHeadset);
            TransitionSet headsetTransition = new TransitionSet();
            // The headset area slides toward the end side and the mode area toward the start side.
            // Both use 200 ms and fast-out-slow-in.
            Slide headsetSlide = new Slide(Gravity.END);
            headsetSlide.setDuration(200L);
            headsetSlide.setInterpolator(new FastOutSlowInInterpolator());
            headsetTransition.addTransition(headsetSlide);
            Fade headsetFade = new Fade();
            headsetFade.setDuration(200L);
            headsetFade.setInterpolator(new FastOutSlowInInterpolator());
            headsetTransition.addTransition(headsetFade);
            // Transitions must begin before the visibility changes below, so those changes are
            // captured and animated on the next frame.
            TransitionManager.beginDelayedTransition(layoutCurrentHeadset, headsetTransition);
            FrameLayout layoutModeView = activity.findViewCached(R.id.layoutMode);
            TransitionSet modeTransition = new TransitionSet();
            Slide modeSlide = new Slide(Gravity.START);
            modeSlide.setDuration(200L);
            modeSlide.setInterpolator(new FastOutSlowInInterpolator());
            modeTransition.addTransition(modeSlide);
            Fade modeFade = new Fade();
            modeFade.setDuration(200L);
            modeFade.setInterpolator(new FastOutSlowInInterpolator());
            modeTransition.addTransition(modeFade);
            TransitionManager.beginDelayedTransition(layoutModeView, modeTransition);
        }

        // Mute
        ImageView ivMute = activity.findViewCached(R.id.ivMute);
        Intrinsics.checkNotNullExpressionValue(ivMute, "ivMute");

        // Visible in conversation mode only
        Integer uiMode;
        // The mute icon shows only with a headset and uiMode 1, the same rule
        // MuteVisibilityObserver uses. A null uiMode hides it.
        boolean conversationMode = model != null && (uiMode = activity.getViewModel().uiMode.getValue()) != null && uiMode == 1;
        ivMute.setVisibility(conversationMode ? View.VISIBLE : View.INVISIBLE);

        FrameLayout layoutModeView = activity.findViewCached(R.id.layoutMode);
        Intrinsics.checkNotNullExpressionValue(layoutModeView, "layoutMode");

        // INVISIBLE rather than GONE, so the area keeps its space in the layout while it is
        // hidden.
        layoutModeView.setVisibility(model == null ? View.INVISIBLE : View.VISIBLE);

        // Current headset
        FrameLayout layoutCurrentHeadset = activity.findViewCached(R.id.layoutCurrentHeadset);
        Intrinsics.checkNotNullExpressionValue(layoutCurrentHeadset, "layoutCurrentHeadset");
        layoutCurrentHeadset.setVisibility(model == null ? View.INVISIBLE : View.VISIBLE);

        AppCompatImageView ivVolume = activity.findViewCached(R.id.ivVolume);
        Intrinsics.checkNotNullExpressionValue(ivVolume, "ivVolume");
        // Without a headset, volume and play cannot be pressed.
        ivVolume.setEnabled(model != null);
        AppCompatImageView ivPlay = activity.findViewCached(R.id.ivPlay);
        Intrinsics.checkNotNullExpressionValue(ivPlay, "ivPlay");
        ivPlay.setEnabled(model != null);

        // Equalizer
        ImageView ivEqualizer = activity.findViewCached(R.id.ivEqualizer);
        Intrinsics.checkNotNullExpressionValue(ivEqualizer, "ivEqualizer");
        Outcome audioState;
        // Enabled only when a headset is present, audioState has a value and isTimed() returns
        // true. A null audioState disables it.
        ivEqualizer.setEnabled(model != null && (audioState = activity.getViewModel().audioState.getValue()) != null && audioState.isTimed());
    }

    public HeadsetObserver(MainActivity mainActivity, Drawable wiredIcon, Drawable bluetoothIcon) {
        this.activity = mainActivity;
        this.wiredIcon = wiredIcon;
        this.bluetoothIcon = bluetoothIcon;
    }
}
