// Façade: com.squareup.moshi.JsonReader under its shrunken name; only its nested Token (b) is used.
package g.g.a;

import com.squareup.moshi.JsonReader;

public final class q {
    private q() {
    }

    /** JsonReader.Token */
    public static final class b {
        public static final JsonReader.Token END_DOCUMENT = JsonReader.Token.END_DOCUMENT;

        private b() {
        }
    }
}
