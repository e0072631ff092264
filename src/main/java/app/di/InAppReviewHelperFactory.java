package app.di;

import android.content.Context;

import app.hearing.task.callback.InAppReviewHelper;

import f0.b.b.n.a;

/**
 * Builds InAppReviewHelper from the registered Context alone. The parameters argument is ignored.
 */
public final class InAppReviewHelperFactory extends c0.s.c.i implements c0.s.b.p {

    public static final InAppReviewHelperFactory INSTANCE = new InAppReviewHelperFactory();

    public InAppReviewHelperFactory() {
        super(2);
    }

    @Override
    public InAppReviewHelper f(Object receiver, Object parameters) {
        a scope = (a) receiver;
        return new InAppReviewHelper((Context) scope.a(c0.s.c.r.a(Context.class), null, null));
    }
}
