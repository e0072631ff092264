// Façade: the body that okhttp3.RequestBody.create(MediaType, ByteString) builds, under its shrunken name;
// it hands every call on to that real body.
package d0;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class d0_2 extends g0_2 {
    private final RequestBody body;

    public d0_2(x_2 contentType, e0.h content) {
        this.body = RequestBody.create(content, contentType.mediaType);
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }
}
