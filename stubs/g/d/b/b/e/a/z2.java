// Stand-in for Mobile Ads (not served): the SDK's flag registry; no remote values, so flags keep their defaults.
package g.d.b.b.e.a;

import android.content.Context;

public final class z2 {
    public static final r2<Boolean> Y2 = new r2<>(true);

    public static void a(Context context) {
    }
}
