// Façade: okio.Buffer under its shrunken name (the real class is final, so this wraps one).
package e0;

import okio.Buffer;

public final class e {
    public final Buffer buffer = new Buffer();

    /** readByteString() */
    public h Z() {
        return new h(buffer.readByteArray());
    }
}
