// Façade: kotlin.text.Charsets under its shrunken name; a = UTF_8.
package c0.y;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class a {
    public static final Charset a = Charsets.UTF_8;

    private a() {
    }
}
