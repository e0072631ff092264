// Façade: retrofit2.Call under its shrunken name (wraps the real call Retrofit hands out).
package g0;

import retrofit2.Call;

public final class d<T> {
    public final Call<T> call;

    public d(Call<T> call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }
}
