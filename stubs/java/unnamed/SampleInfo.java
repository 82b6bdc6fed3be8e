// Stands in for the sample queue's extras holder: where a sample's bytes start, how many, and its crypto data.
package unnamed;

public final class SampleInfo {
    public long offset;
    public int size;
    public CryptoData cryptoData;
}
