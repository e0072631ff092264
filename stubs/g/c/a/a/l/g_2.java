// Façade: MPAndroidChart utils.ViewPortHandler under its shrunken name: b is the content rect, which the project
// reads directly; ViewPortHandler extends it.
package g.c.a.a.l;

import android.graphics.RectF;

public abstract class g_2 {
    public final RectF b = new RectF();
}
