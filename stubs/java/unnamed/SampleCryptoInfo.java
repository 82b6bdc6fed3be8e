// Stands in for the media library's decoder crypto info, mirrored into the framework's MediaCodec.CryptoInfo.
package unnamed;

import android.media.MediaCodec;

public final class SampleCryptoInfo {
    public byte[] iv;
    public byte[] key;
    public int mode;
    public int[] numBytesOfClearData;
    public int[] numBytesOfEncryptedData;
    public int numSubSamples;
    public int encryptedBlocks;
    public int clearBlocks;
    public final MediaCodec.CryptoInfo frameworkCryptoInfo = new MediaCodec.CryptoInfo();
    /**
     * Made on every API level, whereas the library makes it only from API 24 and leaves it null
     * below.
     */
    public final PatternHolder patternHolder = new PatternHolder(frameworkCryptoInfo);
}
