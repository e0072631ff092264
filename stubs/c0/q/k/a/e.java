// Façade: kotlin.coroutines.jvm.internal.DebugMetadata under its shrunken name (an annotation can't hand on, so
// one of its own with the members used: c = class name, f = source file, l = line numbers, m = method name).
package c0.q.k.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface e {
    String c();

    String f();

    int[] l();

    String m();
}
