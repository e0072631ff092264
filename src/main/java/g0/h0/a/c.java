/*
 * Turns a j0 body into a value. It skips a leading UTF-8 byte order mark, reads with adapter.a,
 * and requires that nothing follows the value.
 */
package g0.h0.a;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

import d0.j0;

import e0.g_2;

import g.g.a.l;
import g.g.a.r;

import g0.h;

import java.io.IOException;

public final class c<T> implements h<j0, T> {
  /** UTF-8 byte order mark, skipped when the body starts with it. */
  public static final e0.h UTF8_BOM = e0.h.d("EFBBBF");

  public final l<T> adapter;

  public c(l<T> adapter) {
    this.adapter = adapter;
  }

  @Override public T a(j0 value) throws IOException {
    g_2 source = value.t();
    // The finally closes the body on success and on every failure.
    try {
      if (source.h0(0, UTF8_BOM)) {
        source.n(UTF8_BOM.n());
      }

      r jsonReader = new r(source);
      T result = adapter.a(jsonReader);
      // Any token left after the value fails the call with JsonDataException, even though result
      // was already read.
      if (jsonReader.Z() != JsonReader.Token.END_DOCUMENT) {
        throw new JsonDataException("JSON document was not fully consumed.");
      }
      return result;
    } finally {
      value.close();
    }
  }
}
