/*
 * Holds a type and a size taken from an 8-byte header. peekHeader copies the bytes without
 * consuming them, reads a 32-bit type and then an unsigned 32-bit size, and builds the header
 * through the unchecked constructor.
 */
package unnamed;

public final class AtomHeader {
    public final int type;
    public final long size;

    public AtomHeader(int type, long size) {
        LogUtils.checkArgument(size >= 0L);
        this.type = type;
        this.size = size;
    }

    public static AtomHeader peekHeader(PeekableInput input, ByteCursor byteCursor) {
        input.peekFully(byteCursor.data, 0, 8);
        byteCursor.setPosition(0);
        int type = byteCursor.readInt();
        long size = byteCursor.readUnsignedInt();
        return new AtomHeader(type, size, false);
    }

    public boolean isValid() {
        return this.type == 0 || this.type == 1;
    }

    // Creates a header without checking the size.
    public AtomHeader(int type, long size, boolean unchecked) {
        this.type = type;
        this.size = size;
    }
}
