/*
 * Pairs a MessageDigest with one ByteBuffer2 made per instance; getBuffer returns that same buffer
 * on every call.
 */
package cache;

import app.hashing.ByteBuffer2;
import app.hashing.Hasher;

import java.security.MessageDigest;

public final class DigestHasher implements Hasher {
    public final MessageDigest digest;
    public final ByteBuffer2 buffer = new ByteBuffer2();

    public DigestHasher(MessageDigest messageDigest) {
        this.digest = messageDigest;
    }

    @Override
    public final ByteBuffer2 getBuffer() {
        return this.buffer;
    }
}
