// Stands in for the media library's parsable byte array: big-endian reads from data between position and limit.
package unnamed;

public final class ByteCursor {
    public byte[] data;
    public int position;
    public int limit;

    public ByteCursor() {
        this.data = new byte[0];
    }

    public ByteCursor(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /** Grows the array if needed and makes [0, limit) readable from the start. */
    public void setLimit(int limit) {
        // The library's setLimit only moves the limit within the array; growing it and rewinding
        // to 0 as here is what its reset(int) does.
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.position = 0;
        this.limit = limit;
    }

    public void reset(byte[] data, int limit) {
        this.data = data;
        this.position = 0;
        this.limit = limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException();
        }
        this.position = position;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    public void readBytes(byte[] out, int offset, int length) {
        System.arraycopy(data, position, out, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readInt() {
        return readUnsignedShort() << 16 | readUnsignedShort();
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }
}
