// Façade: okio.BufferedSource under its shrunken name (wraps a real source).
package e0;

import java.io.IOException;

import okio.BufferedSource;

public final class g_2 {
    public final BufferedSource source;

    public g_2(BufferedSource source) {
        this.source = source;
    }

    /** rangeEquals(long, ByteString) */
    public boolean h0(long offset, h bytes) throws IOException {
        return source.rangeEquals(offset, bytes);
    }

    /** skip(long) */
    public void n(long byteCount) throws IOException {
        source.skip(byteCount);
    }
}
