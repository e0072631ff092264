// Stand-in for com.squareup.moshi.JsonDataException under its shrunken name (the real class is final,
// so it cannot be subclassed); an unchecked exception like it.
package g.g.a;

public final class n extends RuntimeException {
    public n(String message) {
        super(message);
    }
}
