/*
 * Parameter annotation kept at runtime with one flag, encoded, which is false unless set.
 */
package g0.i0;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface v {
    boolean encoded() default false;
}
