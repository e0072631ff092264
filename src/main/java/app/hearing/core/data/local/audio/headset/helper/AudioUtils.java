package app.hearing.core.data.local.audio.headset.helper;

import androidx.appcompat.app.AlertDialog;

import app.hearing.model.headset.HeadsetModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helpers of the settings screen.
 */
public final class AudioUtils {

    private AudioUtils() {
    }

    /**
     * A headset change carries both headsets; neither may be missing.
     */
    public static void handleHeadsetChange(HeadsetModel oldHeadset, HeadsetModel newHeadset) {
        Intrinsics.checkNotNullParameter(oldHeadset, "oldHeadset");
        Intrinsics.checkNotNullParameter(newHeadset, "newHeadset");
    }

    public static AlertDialog showDialog(AlertDialog.Builder builder) {
        return app.audio.route.AudioUtils.showDialog(builder);
    }
}
