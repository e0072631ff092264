package unnamed;

import android.view.View;

import app.audio.route.AudioUtils;

import com.brasadex.hearing.data.model.remote.analytics.OpenScreenData;
import com.brasadex.hearing.ui.main.MainActivity;

public final class MainClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public MainClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * All kinds need target to be a MainActivity; any other kind throws NullPointerException.
     */
    @Override public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            // Opens the volume sheet only when both other sheets are hidden, so these clicks never
            // stack sheets. The screen event is posted only when the sheet actually opens.
            if (AudioUtils.isHidden(MainActivity.getEqualizerSheet(((MainActivity) target))) && AudioUtils.isHidden(MainActivity.getHeadsetSheet(((MainActivity) target)))) {
                ((MainActivity) target).getViewModel5().openScreenEvent.p(OpenScreenData.Screen.VOLUME_CONTROLS);
                AudioUtils.show(MainActivity.getVolumeSheet(((MainActivity) target)));
            }
        } else if (kind == 1) {
            // Same rule for the equalizer: the volume and headset sheets must both be hidden.
            if (AudioUtils.isHidden(MainActivity.getVolumeSheet(((MainActivity) target))) && AudioUtils.isHidden(MainActivity.getHeadsetSheet(((MainActivity) target)))) {
                ((MainActivity) target).getViewModel5().openScreenEvent.p(OpenScreenData.Screen.EQUALIZER);
                AudioUtils.show(MainActivity.getEqualizerSheet(((MainActivity) target)));
            }
        } else if (kind == 2) {
            MainActivity mainActivity = (MainActivity) target;
            mainActivity.getViewModel5().onButtonClicked();
        } else {
            throw null;
        }
    }
}
