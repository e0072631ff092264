/*
 * Builds a RetrofitApiClient on each invoke around the MoshiHelper resolved from the Koin scope
 * given as the receiver.
 */
package app.di;

import app.data.json.adapter.MoshiHelper;
import app.network.api.RetrofitApiClient;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds RetrofitApiClient from the MoshiHelper entry. The parameters argument is ignored.
 */
public final class RetrofitApiClientFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final RetrofitApiClientFactory INSTANCE = new RetrofitApiClientFactory();

    public RetrofitApiClientFactory() {
        super(2);
    }

    @Override
    public RetrofitApiClient invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // The lookup is by class alone. The client receives whichever MoshiHelper instance the
        // scope returns for that class, and the lookup throws if none is registered.
        return new RetrofitApiClient((MoshiHelper) scope.get(Reflection.getOrCreateKotlinClass(MoshiHelper.class), null, null));
    }
}
