/*
 * Turns a byte stream of LATM-wrapped AAC audio into samples for one track. consume runs a
 * four-state machine. It finds a 0x56 byte, checks that the next byte has its top three bits set,
 * and takes a 13-bit frame length from that byte's low five bits and the following byte. It then
 * gathers that many bytes into a reusable buffer. A complete frame is parsed bit by bit: an
 * optional mux configuration may update the track format, then one length-prefixed sample is
 * written. Each sample's time starts at the value from packetStarted and advances by one frame
 * duration per sample. createTracks must run before consume.
 */
package unnamed;

import androidx.media3.common.MimeTypes;

import java.util.Collections;

public final class LatmPayloadReader
implements StreamPayloadReader {
    public final ByteCursor buffer;
    public final BitCursor bitReader;
    public final String formatId;
    public final int trackId;
    public String codecs;
    public String language;
    public StreamWriter trackOutput;
    public int state;
    public TrackFormat format;
    public int frameSize;
    public int numSubframes;
    public long timeUs;
    public int channelCount;
    public int frameLengthType;
    public long payloadLength;
    public int sampleRate;
    public int bytesRead;
    public int syncByte;
    public boolean hasHeader;
    public int otherDataFlag;
    public long frameDurationUs;
    public boolean payloadLengthPresent;

    public LatmPayloadReader(int trackId, String formatId) {
        this.formatId = formatId;
        this.trackId = trackId;
        this.buffer = new ByteCursor(1024);
        // The bit reader walks the same array that buffer holds. Frame bytes copied into bits.data
        // are therefore also what buffer hands to the track output.
        this.bitReader = new BitCursor(this.buffer.data, this.buffer.data.length);
        // Long.MIN_VALUE + 1 marks "no time yet". consume fails its state check on a sample until
        // packetStarted supplies a time.
        this.timeUs = -9223372036854775807L;
    }

    @Override
    public final void seek() {
        // Returns to hunting for sync and forgets the configuration. Frames without their own
        // configuration are then dropped until one arrives.
        this.state = 0;
        this.timeUs = -9223372036854775807L;
        this.hasHeader = false;
    }

    @Override
    public final void consume(ByteCursor data) throws StreamParseException {
        // trackOutput is assigned in createTracks; calling consume first fails here.
        LogUtils.checkNotNull(this.trackOutput);
        while (data.bytesLeft() > 0) {
            int currentState = this.state;
            boolean timeSet = true;
            if (currentState == 0) {
                // Looking for the first sync byte.
                if (data.readUnsignedByte() == 86) {
                    this.state = 1;
                }
                continue;
            }
            if (currentState == 1) {
                int secondByte = data.readUnsignedByte();
                // The 0xe0 mask tests the top three bits. For example, 0xE1 passes, and its low
                // five bits become the high part of the length.
                if ((secondByte & 0xe0) == 224) {
                    this.syncByte = secondByte;
                    this.state = 2;
                    continue;
                }
                // A repeated 0x56 may itself be the real first sync byte, so the state stays at 1
                // instead of restarting.
                if (secondByte != 86) {
                    this.state = 0;
                }
                continue;
            }
            ByteCursor sampleBuffer = this.buffer;
            BitCursor bits = this.bitReader;
            if (currentState == 2) {
                // Example: syncByte 0xE1 followed by 0x20 gives (0x01 << 8) | 0x20 = 288 bytes.
                // The largest possible frame is 8191 bytes.
                int size = (this.syncByte & ~0xe0) << 8 | data.readUnsignedByte();
                this.frameSize = size;
                // A frame larger than the current array sets a larger limit, and the bit reader is
                // re-pointed at the buffer's array, which may now be a different one.
                if (size > sampleBuffer.data.length) {
                    sampleBuffer.setLimit(size);
                    byte[] array = sampleBuffer.data;
                    bits.reset(array, array.length);
                }
                this.bytesRead = 0;
                this.state = 3;
                continue;
            }
            if (currentState != 3) {
                Failures.illegalState();
                return;
            }
            // A frame may span several consume calls; bytesRead keeps the write offset between
            // them.
            int toRead = Math.min(data.bytesLeft(), this.frameSize - this.bytesRead);
            data.readBytes(bits.data, this.bytesRead, toRead);
            if ((this.bytesRead += toRead) == this.frameSize) {
                bits.setPosition(0);
                parseFrame: {
                    // A 0 bit means a new configuration follows; a 1 bit reuses the last one, if
                    // any.
                    if (!bits.readBit()) {
                        // A new stream mux configuration follows.
                        this.hasHeader = true;
                        int muxVersion = bits.readBits(1);
                        // Only a value of 0 is accepted here; anything else throws.
                        int muxVersionA = muxVersion == 1 ? bits.readBits(1) : 0;
                        this.otherDataFlag = muxVersionA;
                        if (muxVersionA != 0) {
                            throw StreamParseException.malformed(null, null);
                        }
                        if (muxVersion == 1) {
                            // Version 1 carries a value whose width comes from 2 bits as (n + 1) *
                            // 8 bits. For example, n = 1 reads 16 bits, which are discarded.
                            bits.readBits((bits.readBits(2) + 1) * 8);
                        }
                        // This flag must be set; a cleared flag is rejected as malformed.
                        if (!bits.readBit()) {
                            throw StreamParseException.malformed(null, null);
                        }
                        this.numSubframes = bits.readBits(6);
                        int programCount = bits.readBits(4);
                        int layerCount = bits.readBits(3);
                        // Only one program with one layer is supported.
                        if (programCount != 0 || layerCount != 0) {
                            throw StreamParseException.malformed(null, null);
                        }
                        // For version 0, the audio config is parsed once for its fields. The
                        // reader then rewinds and copies the same bits out as codec initialization
                        // data. For example, 19 config bits give (19 + 7) / 8 = 3 bytes.
                        if (muxVersion == 0) {
                            int startPosition = bits.position();
                            int startBitsLeft = bits.bitsLeft();
                            AudioConfig config = ColorPalette.parseAudioConfig(bits, true);
                            this.codecs = config.codecs;
                            this.sampleRate = config.sampleRateHz;
                            this.channelCount = config.channelCount;
                            int configBits = startBitsLeft - bits.bitsLeft();
                            bits.setPosition(startPosition);
                            byte[] initData = new byte[(configBits + 7) / 8];
                            bits.readBitsInto(initData, configBits);
                            TrackFormatBuilder builder = new TrackFormatBuilder();
                            builder.id = this.language;
                            builder.sampleMimeType = MimeTypes.normalizeMimeType("audio/mp4a-latm");
                            builder.codecs = this.codecs;
                            builder.channelCount = this.channelCount;
                            builder.sampleRate = this.sampleRate;
                            builder.initializationData = Collections.singletonList(initData);
                            builder.language = this.formatId;
                            builder.roleFlags = this.trackId;
                            TrackFormat newFormat = new TrackFormat(builder);
                            // A format is written only when it differs from the last one. The
                            // frame duration is 1024 samples in microseconds: at 48000 Hz,
                            // 1024000000 / 48000 = 21333.
                            if (!newFormat.equals(this.format)) {
                                this.format = newFormat;
                                this.frameDurationUs = 1024000000L / newFormat.sampleRate;
                                this.trackOutput.writeFormat(newFormat);
                            }
                        } else {
                            // For version 1, an explicit config length in bits is read. After
                            // parsing, the unread remainder is skipped so the reader lands just
                            // past the config.
                            int configLength = bits.readBits((bits.readBits(2) + 1) * 8);
                            int startBitsLeft = bits.bitsLeft();
                            AudioConfig config = ColorPalette.parseAudioConfig(bits, true);
                            this.codecs = config.codecs;
                            this.sampleRate = config.sampleRateHz;
                            this.channelCount = config.channelCount;
                            bits.skipBits(configLength - (startBitsLeft - bits.bitsLeft()));
                        }
                        // Each frame length type is followed by a fixed-width field, which is
                        // skipped. Type 2 takes the illegal-state path.
                        int lengthType = bits.readBits(3);
                        this.frameLengthType = lengthType;
                        if (lengthType == 0) {
                            bits.skipBits(8);
                        } else if (lengthType == 1) {
                            bits.skipBits(9);
                        } else if (lengthType == 3 || lengthType == 4 || lengthType == 5) {
                            bits.skipBits(6);
                        } else if (lengthType == 6 || lengthType == 7) {
                            bits.skipBits(1);
                        } else {
                            Failures.illegalState();
                            return;
                        }
                        // For version 0, the other-data length is escape-coded. Each round reads a
                        // continue bit and 8 more bits. For example, (1, 0x01) then (0, 0x10)
                        // gives 0x0110 = 272.
                        boolean present = this.payloadLengthPresent = bits.readBit();
                        this.payloadLength = 0L;
                        if (present) {
                            if (muxVersion == 1) {
                                this.payloadLength = bits.readBits((bits.readBits(2) + 1) * 8);
                            } else {
                                boolean more;
                                do {
                                    more = bits.readBit();
                                    this.payloadLength = (this.payloadLength << 8) + bits.readBits(8);
                                } while (more);
                            }
                        }
                        // An optional 8-bit field follows when its flag bit is set; it is skipped.
                        if (bits.readBit()) {
                            bits.skipBits(8);
                        }
                    } else if (!this.hasHeader) {
                        break parseFrame;
                    }
                    // Only one subframe per frame and frame length type 0 are supported; anything
                    // else throws.
                    if (this.otherDataFlag != 0) {
                        throw StreamParseException.malformed(null, null);
                    }
                    if (this.numSubframes != 0) {
                        throw StreamParseException.malformed(null, null);
                    }
                    if (this.frameLengthType != 0) {
                        throw StreamParseException.malformed(null, null);
                    }
                    int sampleSize = 0;
                    int lengthByte;
                    // The sample length is a sum of bytes ending at the first byte below 255. For
                    // example, 255, 255, 10 gives 520.
                    do {
                        lengthByte = bits.readBits(8);
                        sampleSize += lengthByte;
                    } while (lengthByte == 255);
                    int position = bits.position();
                    // If the sample starts on a byte boundary, the output reads it in place at
                    // that byte offset. Otherwise its bits are copied to the start of the array so
                    // it becomes byte-aligned.
                    if ((position & 7) == 0) {
                        sampleBuffer.setPosition(position >> 3);
                    } else {
                        bits.readBitsInto(sampleBuffer.data, sampleSize * 8);
                        sampleBuffer.setPosition(0);
                    }
                    this.trackOutput.writeSampleData(sampleSize, sampleBuffer);
                    if (this.timeUs == -9223372036854775807L) {
                        timeSet = false;
                    }
                    LogUtils.checkState(timeSet);
                    this.trackOutput.writeSampleMetadata(this.timeUs, 1, sampleSize, 0, null);
                    // Samples that follow within the same packet are timed by adding one frame
                    // duration each.
                    this.timeUs += this.frameDurationUs;
                    if (this.payloadLengthPresent) {
                        // Other-data bits trail the sample and are skipped.
                        bits.skipBits((int)this.payloadLength);
                    }
                }
                // Parsed or dropped, every completed frame sends the machine back to sync hunting.
                this.state = 0;
            }
        }
    }

    @Override
    public final void packetFinished(boolean isEndOfInput) {
    }

    @Override
    public final void packetStarted(int flags, long packetTimeUs) {
        this.timeUs = packetTimeUs;
    }

    @Override
    public final void createTracks(TrackOutputFactory factory, TrackIdAllocator idAllocator) {
        // An id is drawn before the track is created. The allocator's format id is kept and later
        // becomes the format's id.
        idAllocator.nextId();
        idAllocator.checkInitialized();
        this.trackOutput = factory.createTrack(idAllocator.trackId, 1);
        idAllocator.checkInitialized();
        this.language = idAllocator.formatId;
    }
}
