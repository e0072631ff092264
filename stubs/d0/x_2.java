// Façade: okhttp3.MediaType under its shrunken name (the real class is final, so this wraps one).
package d0;

import okhttp3.MediaType;

public final class x_2 {
    public final MediaType mediaType;

    public x_2(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** MediaType.get(String) */
    public static x_2 b(String mediaType) {
        return new x_2(MediaType.get(mediaType));
    }
}
