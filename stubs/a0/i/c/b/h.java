// Façade: androidx.core.content.res.ResourcesCompat under its shrunken name (a static forwarder; the real class
// cannot be extended).
package a0.i.c.b;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class h {
    private h() {
    }

    /** getFont */
    public static Typeface a(Context context, int id) {
        return ResourcesCompat.getFont(context, id);
    }
}
