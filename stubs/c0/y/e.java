// Façade: kotlin.text.StringsKt under its shrunken name; each member hands on to the real function.
package c0.y;

import kotlin.text.StringsKt;

public final class e {
    private e() {
    }

    /** CharSequence.contains(other, ignoreCase = false); mask bit 2 = ignoreCase left at its default. */
    public static boolean a(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }

    /** CharSequence.isBlank() */
    public static boolean h(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** String.startsWith(prefix, ignoreCase = false); mask bit 2 = ignoreCase left at its default. */
    public static boolean k(String text, String prefix, boolean ignoreCase, int mask) {
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }
}
