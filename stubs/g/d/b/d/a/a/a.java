// Façade: com.google.android.play.core.appupdate.AppUpdateInfo under its shrunken name (no public
// constructor, and the real objects come from the library, so this wraps one).
package g.d.b.d.a.a;

import com.google.android.play.core.appupdate.AppUpdateInfo;

public final class a {
    public final AppUpdateInfo info;

    public a(AppUpdateInfo info) {
        this.info = info;
    }

    /** availableVersionCode() */
    public int a() {
        return info.availableVersionCode();
    }

    /**
     * The internal update intent for these options; its public face is isUpdateTypeAllowed(options),
     * so this answers non-null exactly when that is true.
     */
    public Boolean j(c options) {
        return info.isUpdateTypeAllowed(options) ? Boolean.TRUE : null;
    }

    /** installStatus() */
    public int l() {
        return info.installStatus();
    }

    /** updateAvailability() */
    public int o() {
        return info.updateAvailability();
    }
}
