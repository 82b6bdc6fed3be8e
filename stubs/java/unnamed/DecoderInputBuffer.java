// Stands in for the media library's decoder input buffer: flags, sample data, supplemental data, crypto info.
package unnamed;

import java.nio.ByteBuffer;

public final class DecoderInputBuffer {
    public final SampleCryptoInfo cryptoInfo = new SampleCryptoInfo();
    public ByteBuffer data;
    public ByteBuffer supplementalData;
    public int flags;

    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    /** Makes room for length more bytes after the current position, keeping what was written. */
    public void ensureSpaceForWrite(int length) {
        // Always grows; the library's version throws instead when its buffer replacement mode is
        // disabled.
        if (data == null) {
            data = ByteBuffer.allocate(length);
            return;
        }
        int required = data.position() + length;
        if (data.capacity() < required) {
            ByteBuffer grown = ByteBuffer.allocate(required);
            data.flip();
            grown.put(data);
            data = grown;
        }
    }
}
