/*
 * Switches the settings panel when a bottom navigation item is picked. The item id selects one of
 * five flipper pages, then the shared title, header switch and presets icon are set up for that
 * page. On the first three pages the header switch reflects the equalizer, noise suppression or
 * bandpass enabled state. On the two test pages it is hidden. The presets icon shows only on the
 * equalizer page.
 */
package app.ui.main;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.SwitchCompat;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.main.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class EqualizerTabSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public EqualizerTabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // The page order in the flipper must match these indices 0 to 4; menu_bandpass_filter, for
        // example, shows child 2.
        final int tabNumber;
        switch (item.getItemId()) {
            case R.id.menu_equalizer:
                tabNumber = 0;
                break;
            case R.id.menu_noise_suppressor:
                tabNumber = 1;
                break;
            case R.id.menu_bandpass_filter:
                tabNumber = 2;
                break;
            case R.id.menu_environmental_test:
                tabNumber = 3;
                break;
            case R.id.menu_sweep_test:
                tabNumber = 4;
                break;
            default:
                // Any menu item outside the five known ids fails fast instead of showing a wrong
                // page.
                throw new IllegalStateException();
        }
        final ViewFlipper vfEqualizerSettings = activity.findViewCached(R.id.vfEqualizerSettings);
        // Setting the page that is already shown is skipped.
        if (vfEqualizerSettings.getDisplayedChild() != tabNumber) {
            vfEqualizerSettings.setDisplayedChild(tabNumber);
        }
        switch (tabNumber) {
            case 0:
                final TextView tvEqualizerTitle = activity.findViewCached(R.id.tvEqualizerTitle);
                tvEqualizerTitle.setText(activity.getString(R.string.equalizer));
                final SwitchCompat switchTitleEqualizer = activity.findViewCached(R.id.switchTitleEqualizer);
                switchTitleEqualizer.setVisibility(View.VISIBLE);
                final Boolean equalizerEnabled = activity.getViewModel().equalizerEnabled.getValue();
                // The LiveData value may be null before it is first set, and Boolean.TRUE.equals
                // treats that as off.
                switchTitleEqualizer.setChecked(Boolean.TRUE.equals(equalizerEnabled));
                // Snaps the switch thumb to its new state without playing the toggle animation.
                switchTitleEqualizer.jumpDrawablesToCurrentState();
                final ImageView ivEqualizerPresets = activity.findViewCached(R.id.ivEqualizerPresets);
                ivEqualizerPresets.setVisibility(View.VISIBLE);
                break;
            case 1:
                final TextView tvEqualizerTitle2 = activity.findViewCached(R.id.tvEqualizerTitle);
                tvEqualizerTitle2.setText(activity.getString(R.string.noise_suppression));
                final SwitchCompat switchTitleEqualizer2 = activity.findViewCached(R.id.switchTitleEqualizer);
                switchTitleEqualizer2.setVisibility(View.VISIBLE);
                // The same single header switch is reused here, now showing the noise suppression
                // state.
                final Boolean noiseSuppressionEnabled = activity.getViewModel().noiseSuppressionEnabled.getValue();
                switchTitleEqualizer2.setChecked(Boolean.TRUE.equals(noiseSuppressionEnabled));
                switchTitleEqualizer2.jumpDrawablesToCurrentState();
                final ImageView ivEqualizerPresets2 = activity.findViewCached(R.id.ivEqualizerPresets);
                ivEqualizerPresets2.setVisibility(View.GONE);
                break;
            case 2:
                final TextView tvEqualizerTitle3 = activity.findViewCached(R.id.tvEqualizerTitle);
                tvEqualizerTitle3.setText(activity.getString(R.string.bandpass));
                final SwitchCompat switchTitleEqualizer3 = activity.findViewCached(R.id.switchTitleEqualizer);
                switchTitleEqualizer3.setVisibility(View.VISIBLE);
                // On the bandpass page the header switch shows the bandpass enabled state.
                final Boolean bandpassEnabled = activity.getViewModel().bandpassEnabled.getValue();
                switchTitleEqualizer3.setChecked(Boolean.TRUE.equals(bandpassEnabled));
                switchTitleEqualizer3.jumpDrawablesToCurrentState();
                final ImageView ivEqualizerPresets3 = activity.findViewCached(R.id.ivEqualizerPresets);
                ivEqualizerPresets3.setVisibility(View.GONE);
                break;
            case 3:
                final TextView tvEqualizerTitle4 = activity.findViewCached(R.id.tvEqualizerTitle);
                tvEqualizerTitle4.setText(activity.getString(R.string.recordings));
                final SwitchCompat switchTitleEqualizer4 = activity.findViewCached(R.id.switchTitleEqualizer);
                // The recordings page has no on/off switch in the header.
                switchTitleEqualizer4.setVisibility(View.GONE);
                final ImageView ivEqualizerPresets4 = activity.findViewCached(R.id.ivEqualizerPresets);
                ivEqualizerPresets4.setVisibility(View.GONE);
                break;
            case 4:
                final TextView tvEqualizerTitle5 = activity.findViewCached(R.id.tvEqualizerTitle);
                tvEqualizerTitle5.setText(activity.getString(R.string.sinewave));
                final SwitchCompat switchTitleEqualizer5 = activity.findViewCached(R.id.switchTitleEqualizer);
                // The sine wave page likewise hides both the header switch and the presets icon.
                switchTitleEqualizer5.setVisibility(View.GONE);
                final ImageView ivEqualizerPresets5 = activity.findViewCached(R.id.ivEqualizerPresets);
                ivEqualizerPresets5.setVisibility(View.GONE);
                break;
        }
        // Returning true marks the tapped item as selected in the navigation bar.
        return true;
    }
}
