// Stand-in for com.squareup.moshi.JsonQualifier under its shrunken name (an annotation type cannot
// extend another, so it is declared like the real one).
package g.g.a;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface p {
}
