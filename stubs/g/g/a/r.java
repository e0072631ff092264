// Façade: com.squareup.moshi.JsonUtf8Reader (JsonReader.of(source)) under its shrunken name; wraps the real reader.
package g.g.a;

import java.io.IOException;

import com.squareup.moshi.JsonReader;

import e0.g_2;

public final class r {
    public final JsonReader reader;

    public r(g_2 source) {
        this.reader = JsonReader.of(source.source);
    }

    /** peek() */
    public JsonReader.Token Z() throws IOException {
        return reader.peek();
    }
}
