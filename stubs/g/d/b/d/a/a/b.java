// Façade: com.google.android.play.core.appupdate.AppUpdateManager under its shrunken name (wraps the
// real manager that AppUpdateManagerFactory creates).
package g.d.b.d.a.a;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;

import g.d.b.d.a.i.r;

public final class b {
    public final AppUpdateManager manager;

    public b(AppUpdateManager manager) {
        this.manager = manager;
    }

    /** completeUpdate() */
    public r<Void> a() {
        return new r<>(manager.completeUpdate());
    }

    /** getAppUpdateInfo(); the info reaches listeners as the shrunken a. */
    public r<a> b() {
        return new r<>(manager.getAppUpdateInfo().onSuccessTask(info -> Tasks.forResult(new a(info))));
    }

    /** registerListener(InstallStateUpdatedListener) */
    public void c(g.d.b.d.a.d.b<InstallState> listener) {
        manager.registerListener(listener::onStateUpdate);
    }

    /** startUpdateFlowForResult(AppUpdateInfo, int, Activity, int) */
    public boolean d(a info, int appUpdateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        return manager.startUpdateFlowForResult(info.info, appUpdateType, activity, requestCode);
    }
}
