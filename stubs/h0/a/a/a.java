// Stand-in for saschpe customtabs (not served): activity lifecycle callbacks that keep a Custom Tabs service
// connection (the tree's h0.a.a.b on the state h0.a.a.c) while an activity is in the foreground.
package h0.a.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsClient;

public final class a implements Application.ActivityLifecycleCallbacks {
    private final c holder = new c();

    @Override
    public void onActivityResumed(Activity activity) {
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            return;
        }
        b connection = new b(holder);
        if (CustomTabsClient.bindCustomTabsService(activity, packageName, connection)) {
            holder.c = connection;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (holder.c != null) {
            activity.unbindService(holder.c);
            holder.c = null;
            holder.b = null;
            holder.a = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
