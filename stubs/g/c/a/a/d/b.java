// Façade: MPAndroidChart components.ComponentBase under its shrunken name: holds the fields the project sets
// directly (a_4 enabled, b_3 x offset, d_4 typeface); ComponentBase extends it and reads them.
package g.c.a.a.d;

import android.graphics.Typeface;

public abstract class b {
    public boolean a_4 = true;
    public float b_3;
    public Typeface d_4;
}
