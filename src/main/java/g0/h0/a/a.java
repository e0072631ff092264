/*
 * Supplies the request and response converters for h.a. Both overrides filter their annotations
 * through jsonAnnotations, pass the target type and that filtered set to moshi.d, and wrap the
 * returned adapter: method a wraps it in b for request bodies, and method b wraps it in c for
 * response bodies. The method annotations given to a take no part in the lookup.
 */
package g0.h0.a;

import com.squareup.moshi.JsonQualifier;

import d0.g0_2;
import d0.j0;

import g.g.a.l;
import g.g.a.y;

import g0.c0_2;
import g0.h;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class a extends h.a {
  public final y moshi;


  public a(y moshi, boolean lenient, boolean failOnUnknown, boolean serializeNulls) {
    this.moshi = moshi;
  }

  /**
   * Request side: only parameter annotations whose type carries JsonQualifier, as filtered by
   * jsonAnnotations, take part in the lookup.
   */
  @Override public h<?, g0_2> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, c0_2 retrofit) {
    l<Object> adapter = moshi.d(type, jsonAnnotations(parameterAnnotations), null);

    return new b<>(adapter);
  }

  /**
   * Response side: every annotation on the declaration is filtered the same way as request
   * parameters.
   */
  @Override public h<j0, ?> b(Type type, Annotation[] annotations, c0_2 retrofit) {
    l<Object> adapter = moshi.d(type, jsonAnnotations(annotations), null);

    return new c<>(adapter);
  }

  /** Collects the annotations whose own type is annotated with {@link JsonQualifier}. */
  public static Set<? extends Annotation> jsonAnnotations(Annotation[] annotations) {
    Set<Annotation> result = null;

    for (Annotation annotation : annotations) {
      if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
        // The set is created on the first match only, so input with no qualifiers allocates
        // nothing.
        if (result == null) {
          result = new LinkedHashSet<>();
        }
        result.add(annotation);
      }
    }

    return result != null
        ? Collections.unmodifiableSet(result)
        : Collections.<Annotation>emptySet();
  }
}
