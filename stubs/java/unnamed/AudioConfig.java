// Stands in for the media library's AAC audio-specific-config reader and its result (ISO 14496-3 fields).
package unnamed;

/**
 * Reads an AAC audio-specific config into a sample rate, a channel count and a codecs string, as
 * the media library's reader does, except for three cases: an unsupported object type, an epConfig
 * of 2 or 3, or a channel configuration of 0. Here these fail as malformed input, while the
 * library reports them as unsupported.
 */
public final class AudioConfig {
    private static final int[] SAMPLE_RATES = {
        96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    private static final int[] CHANNEL_COUNTS = {0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};

    public final int sampleRateHz;
    public final int channelCount;
    public final String codecs;

    private AudioConfig(int sampleRateHz, int channelCount, String codecs) {
        this.sampleRateHz = sampleRateHz;
        this.channelCount = channelCount;
        this.codecs = codecs;
    }

    /** With forceReadToEnd the GA specific config is read too, so the cursor ends after the config. */
    public static AudioConfig parse(BitCursor bits, boolean forceReadToEnd) {
        int objectType = readObjectType(bits);
        int sampleRate = readSampleRate(bits);
        int channelConfig = bits.readBits(4);
        String codecs = "mp4a.40." + objectType;
        if (objectType == 5 || objectType == 29) {
            // SBR / PS: the extension rate replaces the core rate, then the core object type follows.
            sampleRate = readSampleRate(bits);
            objectType = readObjectType(bits);
            if (objectType == 22) {
                channelConfig = bits.readBits(4);
            }
        }
        if (forceReadToEnd) {
            switch (objectType) {
                case 1: case 2: case 3: case 4: case 6: case 7: case 17:
                case 19: case 20: case 21: case 22: case 23:
                    readGaSpecificConfig(bits, objectType, channelConfig);
                    break;
                default:
                    throw StreamParseException.malformed("Unsupported audio object type: " + objectType, null);
            }
            if (objectType >= 17 && objectType != 18 && objectType <= 23) {
                int epConfig = bits.readBits(2);
                if (epConfig == 2 || epConfig == 3) {
                    throw StreamParseException.malformed("Unsupported epConfig: " + epConfig, null);
                }
            }
        }
        int channelCount = CHANNEL_COUNTS[channelConfig];
        if (channelCount == -1) {
            throw StreamParseException.malformed(null, null);
        }
        return new AudioConfig(sampleRate, channelCount, codecs);
    }

    private static int readObjectType(BitCursor bits) {
        int objectType = bits.readBits(5);
        return objectType == 31 ? 32 + bits.readBits(6) : objectType;
    }

    private static int readSampleRate(BitCursor bits) {
        int index = bits.readBits(4);
        if (index == 15) {
            return bits.readBits(24);
        }
        if (index >= SAMPLE_RATES.length) {
            throw StreamParseException.malformed(null, null);
        }
        return SAMPLE_RATES[index];
    }

    private static void readGaSpecificConfig(BitCursor bits, int objectType, int channelConfig) {
        bits.skipBits(1); // frameLengthFlag
        if (bits.readBit()) {
            bits.skipBits(14); // coreCoderDelay
        }
        boolean extensionFlag = bits.readBit();
        if (channelConfig == 0) {
            throw StreamParseException.malformed("Program config element not supported", null);
        }
        if (objectType == 6 || objectType == 20) {
            bits.skipBits(3); // layerNr
        }
        if (extensionFlag) {
            if (objectType == 22) {
                bits.skipBits(16); // numOfSubFrame, layer_length
            }
            if (objectType == 17 || objectType == 19 || objectType == 20 || objectType == 23) {
                bits.skipBits(3); // resilience flags
            }
            bits.skipBits(1); // extensionFlag3
        }
    }
}
