package app.audio.route;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import app.hearing.model.headset.HeadsetModel;

/**
 * Headset events from the route monitors, handed on by AudioServiceBackend to the screens.
 */
public interface AudioEventListener {

    void onHeadsetConnected(HeadsetModel headset);

    /**
     * Only listeners that follow a change of headset while one stays connected override this.
     */
    default void onHeadsetChanged(HeadsetModel oldHeadset, HeadsetModel newHeadset) {
    }

    void onHeadsetDisconnected();

    /**
     * View helpers for the adapters, dialogs and chart renderers.
     */
    final class AudioUtils {

        private AudioUtils() {
        }

        /**
         * The last argument is the mask of defaulted arguments; the defaults are no root and no
         * attaching, which the callers also pass.
         */
        public static View inflate(Context context, int layoutRes, ViewGroup root, boolean attachToRoot, int defaults) {
            return app.audio.route.AudioUtils.inflate(context, layoutRes, root, attachToRoot, defaults);
        }

        public static AlertDialog showDialog(AlertDialog.Builder builder) {
            return app.audio.route.AudioUtils.showDialog(builder);
        }

        /**
         * dp to pixels on the display's density.
         */
        public static float dpToPx(float dp) {
            return app.audio.route.AudioUtils.dpToPx(dp);
        }

        public static float intDpToPx(int dp) {
            return dpToPx(dp);
        }
    }
}
