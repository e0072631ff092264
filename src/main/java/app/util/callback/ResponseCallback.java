package app.util.callback;

import c0.s.c.h;

import g0.a0_2;
import g0.d;
import g0.f;

import x.a.i;

import app.hearing.result.ErrorResult;
import app.hearing.result.FlowResult;
import app.hearing.result.SuccessResult;

public final class ResponseCallback implements f {
    public final i continuation;

    @Override
    public void b(d call, Throwable t) {
        h.e(call, "call");
        h.e(t, "t");

        ResponseCallback responseCallback = this;
        i continuation = responseCallback.continuation;
        Object newObject = new ErrorResult<>(t);
        (continuation).h(newObject);
    }

    @Override
    public void a(d call, a0_2 response) {

        h.e(call, "call");
        h.e(response, "response");

        Object result;
        if (response.a()) {
            Object body = response.b;
            if (body != null) {
                result = new SuccessResult<>(body);
                (this.continuation).h(result);
                return;
            }
        }
        result = new FlowResult<>(response);
        (this.continuation).h(result);
    }

    public ResponseCallback(i continuation) {
        this.continuation = continuation;
    }

}
