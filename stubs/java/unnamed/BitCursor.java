// Stands in for the media library's parsable bit array: most-significant-bit-first reads over a byte array.
package unnamed;

public final class BitCursor {
    public byte[] data;
    private int limitBits;
    private int bitPosition;

    public BitCursor(byte[] data, int limit) {
        reset(data, limit);
    }

    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limitBits = limit * 8;
        this.bitPosition = 0;
    }

    public void setPosition(int bitPosition) {
        // Takes any position unchecked, unlike the library's ParsableBitArray, whose setPosition
        // rejects one past the data.
        this.bitPosition = bitPosition;
    }

    public int position() {
        return bitPosition;
    }

    public int bitsLeft() {
        return limitBits - bitPosition;
    }

    public void skipBits(int count) {
        bitPosition += count;
        if (bitPosition < 0 || bitPosition > limitBits) {
            throw new IllegalStateException();
        }
    }

    public boolean readBit() {
        return readBits(1) == 1;
    }

    /** Reads up to 32 bits as an int. */
    public int readBits(int count) {
        if (count > bitsLeft()) {
            throw new IllegalStateException();
        }
        int value = 0;
        for (int i = 0; i < count; i++) {
            int bit = data[bitPosition >> 3] >> (7 - (bitPosition & 7)) & 1;
            value = value << 1 | bit;
            bitPosition++;
        }
        return value;
    }

    /** Copies count bits into out from its first byte; a last partial byte keeps the bits at its top. */
    public void readBitsInto(byte[] out, int count) {
        int whole = count >> 3;
        for (int i = 0; i < whole; i++) {
            out[i] = (byte) readBits(8);
        }
        int rest = count & 7;
        if (rest != 0) {
            out[whole] = (byte) (readBits(rest) << (8 - rest) | out[whole] & (0xFF >> rest));
        }
    }
}
