// Façade: the Sequence that androidx.core.view.ViewGroupKt.getChildren (core-ktx) returns, under its shrunken name.
package a0.i.j;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class r implements Sequence<View> {
    public final ViewGroup viewGroup;

    public r(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public Iterator<View> iterator() {
        return ViewGroupKt.iterator(viewGroup);
    }
}
