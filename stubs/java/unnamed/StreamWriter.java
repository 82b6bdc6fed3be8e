// Stands in for the media library's track output: receives the format, sample bytes and sample metadata.
package unnamed;

public interface StreamWriter {
    void writeFormat(TrackFormat format);

    void write(ByteCursor data, int length, int part);

    default void writeSampleData(int length, ByteCursor data) {
        TaskUtils.writeTo(this, data, length);
    }

    void writeSampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData);
}
