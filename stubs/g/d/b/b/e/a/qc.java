// Stand-in for Mobile Ads (not served): the mediation initializer; there are no mediation adapters to start.
package g.d.b.b.e.a;

import android.content.Context;

public final class qc {
    public static qc b;

    public void a(Context context, String appId) {
    }
}
