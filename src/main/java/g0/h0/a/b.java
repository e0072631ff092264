/*
 * Turns a value into a request body by writing it with adapter.g through an s writer into a new e
 * buffer, then pairing buffer.Z() with MEDIA_TYPE.
 */
package g0.h0.a;

import d0.d0_2;
import d0.g0_2;
import d0.x_2;

import e0.e;

import g.g.a.l;
import g.g.a.s;

import g0.h;

import java.io.IOException;

public final class b<T> implements h<T, g0_2> {
  public static final x_2 MEDIA_TYPE = x_2.b("application/json; charset=UTF-8");

  public final l<T> adapter;

  public b(l<T> adapter) {
    this.adapter = adapter;
  }

  @Override public g0_2 a(T value) throws IOException {
    e buffer = new e();
    s jsonWriter = new s(buffer);
    adapter.g(jsonWriter, value);
    return new d0_2(MEDIA_TYPE, buffer.Z());
  }
}
