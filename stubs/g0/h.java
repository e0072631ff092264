// Façade: retrofit2.Converter (and its nested Factory) under the shrunken names; Retrofit's
// convert / requestBodyConverter / responseBodyConverter reach the shrunken a / b.
package g0;

import d0.g0_2;
import d0.j0;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public interface h<F, T> extends Converter<F, T> {
    /** convert */
    T a(F value) throws IOException;

    @Override
    default T convert(F value) throws IOException {
        return a(value);
    }

    abstract class a extends Converter.Factory {
        /** requestBodyConverter */
        public h<?, g0_2> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, c0_2 retrofit) {
            return null;
        }

        /** responseBodyConverter */
        public h<j0, ?> b(Type type, Annotation[] annotations, c0_2 retrofit) {
            return null;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations, Retrofit retrofit) {
            // g0_2 is a RequestBody, so what the converter returns is one.
            return (Converter<?, RequestBody>) (Converter<?, ?>) a(type, parameterAnnotations, methodAnnotations, new c0_2(retrofit));
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            final h<j0, ?> converter = b(type, annotations, new c0_2(retrofit));
            if (converter == null) {
                return null;
            }
            // Each ResponseBody that Retrofit passes is wrapped in a new j0 before b's converter
            // runs, a layer that Retrofit's own Converter.Factory does not add.
            return body -> converter.a(new j0(body));
        }
    }
}
