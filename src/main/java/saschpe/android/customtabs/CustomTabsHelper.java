package saschpe.android.customtabs;

import a0.d.a.d;
import a0.d.a.g_2;

import androidx.browser.customtabs.CustomTabsServiceConnection;

/**
 * All fields start null; ServiceConnection sets and clears client as the connection comes and goes.
 */
public final class CustomTabsHelper {

    public g_2 session;
    public d client;
    public CustomTabsServiceConnection connection;
}
