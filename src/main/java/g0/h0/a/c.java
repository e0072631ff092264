package g0.h0.a;

import d0.j0;

import e0.g_2;

import g.g.a.l;
import g.g.a.n;
import g.g.a.q;
import g.g.a.r;

import g0.h;

import java.io.IOException;

public final class c<T> implements h<j0, T> {
  /** UTF-8 byte order mark, skipped when the body starts with it. */
  public static final e0.h b_3 = e0.h.d("EFBBBF");

  public final l<T> a;

  public c(l<T> a) {
    this.a = a;
  }

  @Override public T a(j0 value) throws IOException {
    g_2 source = value.t();
    try {
      // Only offset 0 is checked, so a mark later in the stream is left in place.
      if (source.h0(0, b_3)) {
        source.n(b_3.n());
      }

      r jsonReader = new r(source);
      T result = a.a(jsonReader);
      // Content left after the first value makes the conversion fail instead of being dropped
      // silently.
      if (jsonReader.Z() != q.b.END_DOCUMENT) {
        throw new n("JSON document was not fully consumed.");
      }
      return result;
    } finally {
      value.close();
    }
  }
}
