// Façade: okio.ByteString under its shrunken name.
package e0;

import okio.ByteString;

public final class h extends ByteString {
    public h(byte[] data) {
        super(data);
    }

    /** ByteString.decodeHex(String) */
    public static h d(String hex) {
        return new h(ByteString.decodeHex(hex).toByteArray());
    }

    /** size() */
    public int n() {
        return size();
    }
}
