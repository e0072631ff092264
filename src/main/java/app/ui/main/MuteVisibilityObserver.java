package app.ui.main;

import a0.o.s;
import a0.u.o;
import a0.u.q;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c0.s.c.h;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.main.MainActivity;

/**
 * Shows the mute icon only when the observed number is 1. Any other value makes it INVISIBLE, so
 * its layout space is kept.
 */
public final class MuteVisibilityObserver<T> implements s<T> {
    public final MainActivity mainActivity;
    public final q transition;

    @Override
    public final void a(T t) {
        int state = ((Number) t).intValue();
        // The transition starts before visibility changes so that the change animates.
        o.a((ConstraintLayout) mainActivity.findViewCached(R.id.layoutMain), transition);
        ImageView view = (ImageView) mainActivity.findViewCached(R.id.ivMute);
        h.d(view, "ivMute");
        view.setVisibility(state == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    public MuteVisibilityObserver(MainActivity mainActivity, q transition) {
        this.mainActivity = mainActivity;
        this.transition = transition;
    }
}
