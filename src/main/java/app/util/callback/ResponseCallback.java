/*
 * Resumes a suspended coroutine with the outcome of a Retrofit call. A transport failure becomes
 * an ErrorResult with the throwable, and a successful response with a body becomes a SuccessResult
 * with that body. Every other response becomes a FlowResult holding the whole response.
 */
package app.util.callback;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlinx.coroutines.CancellableContinuation;

import app.hearing.result.ErrorResult;
import app.hearing.result.FlowResult;
import app.hearing.result.SuccessResult;

public final class ResponseCallback implements Callback {
    public final CancellableContinuation continuation;

    @Override
    public void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");

        continuation.resumeWith(new ErrorResult<>(t));
    }

    @Override
    public void onResponse(Call call, Response response) {

        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        Object result;
        // isSuccessful means a 2xx code, so a 204 reply with no body still lands in FlowResult
        // below, as does a 404.
        if (response.isSuccessful()) {
            Object body = response.body();
            if (body != null) {
                result = new SuccessResult<>(body);
                continuation.resumeWith(result);
                return;
            }
        }
        result = new FlowResult<>(response);
        continuation.resumeWith(result);
    }

    public ResponseCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

}
