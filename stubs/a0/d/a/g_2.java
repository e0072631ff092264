// Façade: androidx.browser.customtabs.CustomTabsSession under its shrunken name; a wrapper (the real class is final).
package a0.d.a;

import androidx.browser.customtabs.CustomTabsSession;

public final class g_2 {
    public final CustomTabsSession session;

    public g_2(CustomTabsSession session) {
        this.session = session;
    }
}
