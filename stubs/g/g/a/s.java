// Façade: com.squareup.moshi.JsonUtf8Writer (JsonWriter.of(sink)) under its shrunken name; wraps the real writer.
package g.g.a;

import com.squareup.moshi.JsonWriter;

import e0.e;

public final class s {
    public final JsonWriter writer;

    public s(e sink) {
        this.writer = JsonWriter.of(sink.buffer);
    }
}
