// Façade: com.squareup.moshi.Moshi under its shrunken name (the real class is final, so this wraps one).
package g.g.a;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import com.squareup.moshi.Moshi;

public final class y {
    public final Moshi moshi;

    public y(Moshi moshi) {
        this.moshi = moshi;
    }

    /** adapter(Type, Set, String) */
    public <T> l<T> d(Type type, Set<? extends Annotation> annotations, String fieldName) {
        return new l<>(moshi.<T>adapter(type, annotations, fieldName));
    }
}
