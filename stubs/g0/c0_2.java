// Façade: retrofit2.Retrofit under its shrunken name (the real class is final, so this wraps one).
package g0;

import retrofit2.Retrofit;

public final class c0_2 {
    public final Retrofit retrofit;

    public c0_2(Retrofit retrofit) {
        this.retrofit = retrofit;
    }
}
