/*
 * Routes the single title switch to one of three settings, chosen by the page the settings flipper
 * currently shows.
 */
package app.ui.main;

import android.widget.CompoundButton;
import android.widget.ViewFlipper;

import kotlin.jvm.internal.Intrinsics;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.main.MainActivity;

public final class EqualizerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        ViewFlipper flipper = activity.findViewCached(R.id.vfEqualizerSettings);
        Intrinsics.checkNotNullExpressionValue(flipper, "vfEqualizerSettings");
        // Page 0 is the equalizer, page 1 noise suppression and page 2 the bandpass filter. Any
        // other page throws IllegalStateException, so adding a flipper page needs a case here.
        switch (flipper.getDisplayedChild()) {
            case 0:
                activity.getViewModel().setEqualizerEnabled(checked);
                break;
            case 1:
                activity.getViewModel().setNoiseSuppressionEnabled(checked);
                break;
            case 2:
                activity.getViewModel().setBandpassFilterEnabled(checked);
                break;
            default:
                throw new IllegalStateException();
        }
    }

    public EqualizerSwitchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
