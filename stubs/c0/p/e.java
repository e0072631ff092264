// Façade: kotlin.collections.EmptyList under its shrunken name (a final object there, so a List of its own that
// hands each read on to the real empty list); e_3 = INSTANCE.
package c0.p;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

import kotlin.collections.CollectionsKt;

public final class e extends AbstractList<Object> implements RandomAccess {
    public static final e e_3 = new e();

    private final List<Object> list = CollectionsKt.emptyList();

    private e() {
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }
}
