// Façade: okhttp3.ResponseBody under its shrunken name (wraps the real body Retrofit hands out).
package d0;

import e0.g_2;

import okhttp3.ResponseBody;

public final class j0 {
    public final ResponseBody body;

    public j0(ResponseBody body) {
        this.body = body;
    }

    /** source() */
    public g_2 t() {
        return new g_2(body.source());
    }

    public void close() {
        body.close();
    }
}
