package app.ui.main;

import a0.m.a.a.b;
import a0.o.s;
import a0.u.c;
import a0.u.j;
import a0.u.o;
import a0.u.q;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.audio.route.AudioUtils;
import app.hearing.model.headset.HeadsetModel;
import app.outcome.Outcome;

import c0.s.c.h;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.main.MainActivity;

/**
 * Reflects the headset state on the main screen. A null model means no headset, and most controls
 * are hidden or disabled.
 */
public final class HeadsetObserver<T> implements s<T> {
    public final MainActivity activity;
    public final Drawable primaryIcon;
    public final Drawable secondaryIcon;

    @Override
    public final void a(T t) {
        HeadsetModel model = (HeadsetModel) t;
        MainActivity activity = this.activity;
        if (model != null) {
            // With a headset, the headset picker sheet is closed and the name and icon are shown.
            AudioUtils.hideSheet(activity.bottomSheetHeadsetDisconnected);
            TextView view = (TextView) activity.findViewCached(R.id.tvCurrentHeadset);
            h.d(view, "tvCurrentHeadset");
            view.setText(model.getDisplayName(activity));
            ((TextView) activity.findViewCached(R.id.tvCurrentHeadset)).setCompoundDrawablesWithIntrinsicBounds(model.type == 0 ? primaryIcon : secondaryIcon, null, null, null);
        } else {
            // Without a headset, the volume and equalizer sheets close and the headset sheet
            // opens.
            AudioUtils.hideSheet(activity.bottomSheetVolume);
            AudioUtils.hideSheet(activity.bottomSheetEqualizer);
            AudioUtils.showSheet(activity.bottomSheetHeadsetDisconnected);
        }
        FrameLayout frameLayoutView = (FrameLayout) activity.findViewCached(R.id.layoutCurrentHeadset);
        h.d(frameLayoutView, "layoutCurrentHeadset");
        // If the label is already visible and a headset is present, only a plain transition runs
        // on the whole layout. Otherwise the label and the mode panel each get their own
        // transition.
        if (frameLayoutView.getVisibility() == View.VISIBLE && model != null) {
            o.a((ConstraintLayout) activity.findViewCached(R.id.layoutMain), null);
        } else {
            FrameLayout layoutCurrentHeadset = (FrameLayout) activity.findViewCached(R.id.layoutCurrentHeadset);
            // The transitions begin before the visibility changes below, so those changes animate.
            // Both panels use the same duration and interpolator.
            q transition = new q();
            j e2 = new j(8388613);
            e2.g_3 = 200L;
            e2.h = new b();
            transition.L(e2);
            c fadeTransition = new c();
            fadeTransition.g_3 = 200L;
            fadeTransition.h = new b();
            transition.L(fadeTransition);
            o.a(layoutCurrentHeadset, transition);
            FrameLayout layoutModeView = (FrameLayout) activity.findViewCached(R.id.layoutMode);
            q transitionMode = new q();
            j e3 = new j(8388611);
            e3.g_3 = 200L;
            e3.h = new b();
            transitionMode.L(e3);
            c fadeTransitionMode = new c();
            fadeTransitionMode.g_3 = 200L;
            fadeTransitionMode.h = new b();
            transitionMode.L(fadeTransitionMode);
            o.a(layoutModeView, transitionMode);
        }

        // Mute
        ImageView view = (ImageView) activity.findViewCached(R.id.ivMute);
        h.d(view, "ivMute");

        // Visible in conversation mode only
        Integer uiMode;
        // A null uiMode counts as not conversation mode, so the icon is hidden.
        boolean conversationMode = model != null && (uiMode = activity.getViewModel().uiMode.getValue()) != null && uiMode == 1;
        view.setVisibility(conversationMode ? View.VISIBLE : View.INVISIBLE);

        FrameLayout layoutModeView = (FrameLayout) activity.findViewCached(R.id.layoutMode);
        h.d(layoutModeView, "layoutMode");

        // INVISIBLE rather than GONE keeps the surrounding layout positions stable when the
        // headset comes and goes.
        layoutModeView.setVisibility(model == null ? View.INVISIBLE : View.VISIBLE);

        // Current headset
        FrameLayout view2 = (FrameLayout) activity.findViewCached(R.id.layoutCurrentHeadset);
        h.d(view2, "layoutCurrentHeadset");
        view2.setVisibility(model == null ? View.INVISIBLE : View.VISIBLE);

        AppCompatImageView ivVolume = ((AppCompatImageView) activity.findViewCached(R.id.ivVolume));
        h.d(ivVolume, "ivVolume");
        // The volume and play controls cannot be used without a headset.
        ivVolume.setEnabled(model != null);
        AppCompatImageView ivPlay = ((AppCompatImageView) activity.findViewCached(R.id.ivPlay));
        h.d(ivPlay, "ivPlay");
        ivPlay.setEnabled(model != null);

        // Equalizer
        ImageView view3 = (ImageView) activity.findViewCached(R.id.ivEqualizer);
        h.d(view3, "ivEqualizer");
        Outcome audioState;
        // Requires both a headset and an audio state that reports the equalizer as available. A
        // null state disables the button.
        view3.setEnabled(model != null && (audioState = activity.getViewModel().audioState.getValue()) != null && audioState.isTimed());
    }

    public HeadsetObserver(MainActivity mainActivity, Drawable primaryIcon, Drawable secondaryIcon) {
        this.activity = mainActivity;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
    }
}
