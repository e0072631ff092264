package app.ui.spinner;

import a0.o.k;
import a0.o.r;
import a0.o.s;

import c0.s.c.h;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent<T>
        extends r<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void f(k owner, final s<? super T> observer) {
        h.e(owner, "owner");
        h.e(observer, "observer");
        if (this.e()) {
            Object[] args = new Object[0];
            i0.a.a.Tree[] trees = i0.a.a.forestAsArray;
            for (i0.a.a.Tree tree : trees) {
                tree.w("Multiple observers registered but only one will be notified of changes.", args);
            }
        }

        super.f(owner, (s)(new s() {
            @Override
            public final void a(Object t) {
                if (pending.compareAndSet(true, false)) {
                    observer.a((T) t);
                }

            }
        }));
    }

    @Override
    public void j(T value) {
        this.pending.set(true);
        super.j(value);
    }

}
