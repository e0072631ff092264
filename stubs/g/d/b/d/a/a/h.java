// Façade: the app-update module (holding the application context) that AppUpdateManagerFactory.create
// builds, under its shrunken name; a() provides the real manager.
package g.d.b.d.a.a;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

public final class h {
    public final Context context;

    public h(Context context) {
        this.context = context;
    }

    /** The manager provider: AppUpdateManagerFactory.create(context). */
    public AppUpdateManager a() {
        return AppUpdateManagerFactory.create(context);
    }
}
