// Façade: kotlin.Unit under its shrunken name. Unit is a final object, so n is only a type name (its values are
// null); a = INSTANCE is the real Unit, so real code handed n.a gets Unit itself.
package c0;

import kotlin.Unit;

public final class n {
    public static final Unit a = Unit.INSTANCE;

    private n() {
    }
}
