// Façade: androidx.appcompat.app.ActionBar under its shrunken name; a wrapper of the activity's real action bar
// (see a0.b.c.h.v()).
package a0.b.c;

import androidx.appcompat.app.ActionBar;

public final class a {
    public final ActionBar actionBar;

    public a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** setDisplayHomeAsUpEnabled */
    public void m(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** setHomeAsUpIndicator */
    public void n(int resId) {
        actionBar.setHomeAsUpIndicator(resId);
    }

    /** setTitle */
    public void s(CharSequence title) {
        actionBar.setTitle(title);
    }
}
