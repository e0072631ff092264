package app.di;

import app.data.json.adapter.MoshiHelper;
import app.network.api.RetrofitApiClient;

import f0.b.b.n.a;

/**
 * Builds RetrofitApiClient from the MoshiHelper entry. The parameters argument is ignored.
 */
public final class RetrofitApiClientFactory extends c0.s.c.i implements c0.s.b.p {

    public static final RetrofitApiClientFactory INSTANCE = new RetrofitApiClientFactory();

    public RetrofitApiClientFactory() {
        super(2);
    }

    @Override
    public RetrofitApiClient f(Object receiver, Object parameters) {
        a scope = (a) receiver;
        return new RetrofitApiClient((MoshiHelper) scope.a(c0.s.c.r.a(MoshiHelper.class), null, null));
    }
}
