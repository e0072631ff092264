// Façade: androidx.recyclerview.widget.DividerItemDecoration under its shrunken name.
package a0.q.b;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

public class l extends DividerItemDecoration {
    public l(Context context, int orientation) {
        super(context, orientation);
    }
}
