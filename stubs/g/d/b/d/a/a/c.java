// Façade: com.google.android.play.core.appupdate.AppUpdateOptions under its shrunken name; answers
// from the real options it was made from.
package g.d.b.d.a.a;

import com.google.android.play.core.appupdate.AppUpdateOptions;

public final class c extends AppUpdateOptions {
    private final AppUpdateOptions options;

    private c(AppUpdateOptions options) {
        this.options = options;
    }

    /** AppUpdateOptions.defaultOptions(int) */
    public static c c(int appUpdateType) {
        return new c(AppUpdateOptions.defaultOptions(appUpdateType));
    }

    @Override
    public int appUpdateType() {
        return options.appUpdateType();
    }

    @Override
    public boolean allowAssetPackDeletion() {
        return options.allowAssetPackDeletion();
    }
}
