package app.util.callback;

import c0.n;
import c0.s.b.l;
import c0.s.c.i;

import g0.d;

public final class CancelCallAction extends i implements l {
    public final d call;

    @Override
    public Object i(Object o) {
        Throwable it = (Throwable) o;
        this.call.cancel();
        return n.a;
    }

    public CancelCallAction(d call) {
        super(1);
        this.call = call;
    }
}
