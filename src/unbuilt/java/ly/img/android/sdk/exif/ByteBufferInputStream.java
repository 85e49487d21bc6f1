/*
 * Adapts a ByteBuffer to InputStream by reading from its current position and advancing it, so
 * stream-based code can consume buffered bytes.
 */
package ly.img.android.sdk.exif;

import java.io.InputStream;
import java.nio.ByteBuffer;

class ByteBufferInputStream extends InputStream {
    private ByteBuffer buffer;

    ByteBufferInputStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int read() {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // The 0xFF mask turns byte -1 into 255, which keeps -1 free to mean end of stream.
        return buffer.get() & 0xFF;
    }

    @Override
    public int read(byte[] bytes, int off, int len) {
        if (!buffer.hasRemaining()) {
            return -1;
        }

        // With 3 bytes left and len 10, this copies 3 and returns 3.
        len = Math.min(len, buffer.remaining());
        buffer.get(bytes, off, len);
        return len;
    }
}
