/*
 * The launch screen: it has no layout of its own and waits for its SplashViewModel to emit a
 * destination code. On a recognised code it starts the setup or main activity with no extras, then
 * finishes itself so it leaves the back stack. The view model is resolved lazily through
 * SplashViewModelProvider and SplashViewModelStoreFactory.
 */
package com.brasadex.hearing.ui.splash;

import android.app.Activity;

import androidx.lifecycle.Observer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import com.brasadex.hearing.ui.main.MainActivity;
import com.brasadex.hearing.ui.setup.SetupActivity;

import app.base.BaseActivity;
import app.base.BaseViewModel;
import app.ui.splash.SplashViewModel;

public final class SplashActivity extends BaseActivity {

    /**
     * The view model is created on the first getValue call in setupViews and then reused. Mode
     * NONE means it is read only from the main thread.
     */
    public final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE,
        new SplashViewModelProvider(this, null, new SplashViewModelStoreFactory(this), null));

    @Override
    public BaseViewModel getViewModel() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public void setupViews() {
        ((SplashViewModel) this.viewModel.getValue()).resultLiveData.observe(this, new Observer() {
            // 1 opens the setup, 2 opens the main screen; other values are ignored.
            @Override
            public final void onChanged(Object value) {
                Activity activity;
                Class target;
                int screen = ((Number) value).intValue();
                if (screen != 1) {
                    if (screen != 2) {
                        return;
                    }
                    activity = SplashActivity.this;
                    target = MainActivity.class;
                } else {
                    activity = SplashActivity.this;
                    target = SetupActivity.class;
                }
                // The empty Pair array starts the target without intent extras, and finish follows
                // so that Back does not return to the splash.
                AnkoInternals.internalStartActivity(activity, target, new Pair[0]);
                activity.finish();
            }
        });
    }
}
