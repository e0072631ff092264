/*
 * Builds an InAppReviewHelper on each invoke, giving it the Context registered in the Koin scope
 * that is passed as the receiver.
 */
package app.di;

import android.content.Context;

import app.hearing.task.callback.InAppReviewHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds InAppReviewHelper from the registered Context alone. The parameters argument is ignored.
 */
public final class InAppReviewHelperFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final InAppReviewHelperFactory INSTANCE = new InAppReviewHelperFactory();

    public InAppReviewHelperFactory() {
        super(2);
    }

    @Override
    public InAppReviewHelper invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // The Context is looked up by class with no qualifier. If none is registered in the scope,
        // scope.get throws and no helper is built.
        return new InAppReviewHelper((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
