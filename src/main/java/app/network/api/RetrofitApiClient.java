/*
 * Builds one Retrofit instance on an OkHttp client and exposes the ServerApi proxy made from it,
 * with JSON conversion through the Moshi instance held by the given helper. The constructor stores
 * the helper, collects the converter and call adapter lists, builds the Retrofit builder with
 * them, attaches the HTTP client and then creates serverApi from the finished Retrofit.
 */
package app.network.api;

import app.data.json.adapter.MoshiHelper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class RetrofitApiClient {

    public final MoshiHelper moshiHelper;
    public final ServerApi serverApi;

    public RetrofitApiClient(final MoshiHelper moshiHelper) {

        // Must run before the builder calls, because providesConverterFactories reads moshiHelper.moshi.
        this.moshiHelper = moshiHelper;

        final var retrofitBuilder = providesRetrofitBuilder(providesCallAdapterFactories(), providesConverterFactories());
        final var httpClient = providesHttpClient();
        final var retrofit = retrofitBuilder
                .client(httpClient)
                .build();

        serverApi = retrofit.create(ServerApi.class);

    }

    private OkHttpClient providesHttpClient() {
        final var logging = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor write nothing; raising it here turns on request and
        // response logging for every call made through this client.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
    }

    private Retrofit.Builder providesRetrofitBuilder(
            final List<CallAdapter.Factory> callAdapterFactories,
            final List<Converter.Factory> converterFactories) {
        final var builder = new Retrofit.Builder()
                .baseUrl(System.getProperty("backend.api.url", "https://api.service.example/"));
        for (final var factory : converterFactories) {
            builder.addConverterFactory(factory);
        }
        for (final var factory : callAdapterFactories) {
            builder.addCallAdapterFactory(factory);
        }
        return builder;
    }

    private List<CallAdapter.Factory> providesCallAdapterFactories() {
        // With no extra adapters, Retrofit only supports its plain Call return type, which is why
        // every ServerApi method returns Call.
        return Collections.emptyList();
    }

    private List<Converter.Factory> providesConverterFactories() {
        return Collections.singletonList(MoshiConverterFactory.create(moshiHelper.moshi));
    }
}
