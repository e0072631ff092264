// Stand-in for saschpe customtabs (not served): activity lifecycle callbacks that keep a Custom Tabs service
// connection (the tree's ServiceConnection on the state of a CustomTabsHelper) while an activity is in the foreground.
package saschpe.android.customtabs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsClient;

public final class CustomTabsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final CustomTabsHelper helper = new CustomTabsHelper();

    @Override
    public void onActivityResumed(Activity activity) {
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            return;
        }
        ServiceConnection connection = new ServiceConnection(helper);
        if (CustomTabsClient.bindCustomTabsService(activity, packageName, connection)) {
            helper.connection = connection;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (helper.connection != null) {
            activity.unbindService(helper.connection);
            helper.connection = null;
            helper.client = null;
            helper.session = null;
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
