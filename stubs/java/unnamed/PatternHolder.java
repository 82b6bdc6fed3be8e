// Stands in for the media library's holder of the framework encryption pattern (API 24+).
package unnamed;

import android.media.MediaCodec;

public final class PatternHolder {
    public final MediaCodec.CryptoInfo frameworkCryptoInfo;
    public final MediaCodec.CryptoInfo.Pattern pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);

    public PatternHolder(MediaCodec.CryptoInfo frameworkCryptoInfo) {
        this.frameworkCryptoInfo = frameworkCryptoInfo;
    }

    public static void setPattern(PatternHolder holder, int encryptedBlocks, int clearBlocks) {
        holder.pattern.set(encryptedBlocks, clearBlocks);
        holder.frameworkCryptoInfo.setPattern(holder.pattern);
    }
}
