// Façade: retrofit2.Callback under its shrunken name; Retrofit's onResponse/onFailure reach a/b.
package g0;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public interface f<T> extends Callback<T> {
    /** onResponse */
    void a(d<T> call, a0_2<T> response);

    /** onFailure */
    void b(d<T> call, Throwable t);

    @Override
    default void onResponse(Call<T> call, Response<T> response) {
        a(new d<>(call), new a0_2<>(response));
    }

    @Override
    default void onFailure(Call<T> call, Throwable t) {
        b(new d<>(call), t);
    }
}
