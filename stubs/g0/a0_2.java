// Façade: retrofit2.Response under its shrunken name (the real class is final, so this wraps one).
package g0;

import retrofit2.Response;

public final class a0_2<T> {
    public final Response<T> response;
    /** The response body, as the real class's field. */
    public final T b;

    public a0_2(Response<T> response) {
        this.response = response;
        this.b = response.body();
    }

    /** isSuccessful() */
    public boolean a() {
        return response.isSuccessful();
    }
}
