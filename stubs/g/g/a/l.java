// Façade: com.squareup.moshi.JsonAdapter under its shrunken name (wraps the real adapter Moshi builds).
package g.g.a;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;

public final class l<T> {
    public final JsonAdapter<T> adapter;

    public l(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /** fromJson(JsonReader) */
    public T a(r reader) throws IOException {
        return adapter.fromJson(reader.reader);
    }

    /** toJson(JsonWriter, T) */
    public void g(s writer, T value) throws IOException {
        adapter.toJson(writer.writer, value);
    }
}
