/*
 * LiveData observer that ignores the emitted value. It acts only when the noise suppressor tab is
 * selected in the equalizer navigation: it forces the title switch off without touching the view
 * model, then installs a listener with the same page routing as EqualizerSwitchListener.
 */
package app.ui.main;

import android.widget.ViewFlipper;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.main.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class EqualizerSwitchObserver<T> implements Observer<T> {
    public final MainActivity mainActivity;

    @Override
    public final void onChanged(T t) {
        BottomNavigationView bnvEqualizer = mainActivity.findViewCached(R.id.bnvEqualizer);
        Intrinsics.checkNotNullExpressionValue(bnvEqualizer, "bnvEqualizer");
        // With any other tab selected, the switch and its listener are left as they are.
        if (bnvEqualizer.getSelectedItemId() == R.id.menu_noise_suppressor) {
            SwitchCompat switchTitleEqualizer = mainActivity.findViewCached(R.id.switchTitleEqualizer);
            // The listener is detached first, so setChecked(false) only changes the switch and
            // calls no setter.
            switchTitleEqualizer.setOnCheckedChangeListener(null);
            switchTitleEqualizer.setChecked(false);
            //noinspection ConstantConditions
            switchTitleEqualizer.setOnCheckedChangeListener((compoundButton, checked) -> {
                ViewFlipper flipper = mainActivity.findViewCached(R.id.vfEqualizerSettings);
                Intrinsics.checkNotNullExpressionValue(flipper, "vfEqualizerSettings");
                switch (flipper.getDisplayedChild()) {
                    case 0:
                        mainActivity.getViewModel().setEqualizerEnabled(checked);
                        break;
                    case 1:
                        mainActivity.getViewModel().setNoiseSuppressionEnabled(checked);
                        break;
                    case 2:
                        mainActivity.getViewModel().setBandpassFilterEnabled(checked);
                        break;
                    default:
                        throw new IllegalStateException();
                }
            });
        }
    }

    public EqualizerSwitchObserver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
