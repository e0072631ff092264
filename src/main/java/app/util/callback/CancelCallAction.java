/*
 * Cancels the held Retrofit call whenever invoked, ignoring the throwable cause; it is a
 * one-argument function returning Unit.
 */
package app.util.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class CancelCallAction extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final Call call;

    @Override
    public Unit invoke(Throwable cause) {
        this.call.cancel();
        return Unit.INSTANCE;
    }

    public CancelCallAction(Call call) {
        super(1);
        this.call = call;
    }
}
