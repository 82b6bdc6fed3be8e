/*
 * Feeds small hand-built byte inputs straight into media pieces: an MP4-embedded WebVTT decoder, a
 * LATM audio reader, a CSS-style tokenizer, an atom header reader, a sample data queue, a segment
 * index, a network error mapper and a track selection dispatcher. Each test checks the results.
 * box and concat assemble MP4 boxes, Bits packs a bit stream into framed LATM frames,
 * RecordingWriter captures what a reader emits, and write fills a sample data queue the same way
 * its own write path would. Each test builds its own inputs and shares no state with the others.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.media3.exoplayer.source.BehindLiveWindowException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 20, media pieces: the library copies called directly on input made here. */
@RunWith(RobolectricTestRunner.class)
public class MediaPiecesTest {

    /**
     * Builds one box: a four-byte big-endian size that counts the eight header bytes, the four
     * ASCII type letters, then the payload. A 3-byte payload, for example, gives a size of 11.
     * ByteArrayOutputStream.write keeps only the low eight bits, so each shift writes one byte of
     * the size.
     */
    private static byte[] box(String type, byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size = payload.length + 8;
        out.write(size >>> 24); out.write(size >>> 16); out.write(size >>> 8); out.write(size);
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(payload);
        return out.toByteArray();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void webvttBoxesBecomeCuesAndOtherBoxesAreSkipped() {
        // Two junk bytes lead the data so that parse has to honour its offset. The empty vtte box
        // and a second vttc box follow the full cue.
        byte[] data = concat(new byte[] {9, 9},
                box("vttc", concat(box("sttg", utf8("line:10% align:start size:50%")),
                        box("iden", utf8("id1")), box("payl", utf8(" <b>Hello</b> &amp; bye\n")))),
                box("vtte", new byte[0]),
                box("vttc", box("payl", utf8("Second"))));
        List<TimedCueList> out = new ArrayList<>();
        Mp4WebvttDecoder decoder = new Mp4WebvttDecoder(0);
        // All boxes in the range go into a single cue list, which is handed to the callback once.
        decoder.parse(data, 2, data.length - 2, DecodeMode.DEFAULT, out::add);
        assertEquals(1, out.size());
        byte[] whole = Arrays.copyOfRange(data, 2, data.length);
        // decode over the same boxes with no leading bytes reaches the same two cues through its
        // own result type.
        assertEquals(2, ((TimedCueList) ((ByteResult) decoder.decode(whole, 0, whole.length)).cueLists.get(0)).cues.size());
        List cues = out.get(0).cues;
        assertEquals(2, cues.size());
        SubtitleCue first = (SubtitleCue) cues.get(0);
        // Tags are dropped, the entity is decoded, and the surrounding spaces and newline are
        // trimmed.
        assertEquals("Hello & bye", first.text.toString());
        // "line:10%" becomes the fraction 0.1 with lineIsNumber false, "align:start" puts position
        // at 0, and "size:50%" gives 0.5.
        assertEquals(0.1f, first.line, 1e-6);
        assertFalse(first.lineIsNumber);
        assertEquals("start", first.align);
        assertEquals(0.0f, first.position, 0);
        assertEquals(0.5f, first.size, 1e-6);
        SubtitleCue second = (SubtitleCue) cues.get(1);
        assertEquals("Second", second.text.toString());
        // A cue with no settings box falls back to center alignment, position 0.5 and an unset
        // (NaN) line.
        assertEquals("center", second.align);
        assertEquals(0.5f, second.position, 0);
        assertTrue(Float.isNaN(second.line));
    }

    @Test(expected = StreamParseException.class)
    public void webvttChildLargerThanItsBoxFails() {
        // The outer box is 16 bytes, but its child claims 40, more than the 8 bytes left inside
        // it, so parsing must throw.
        byte[] data = box("vttc", new byte[] {0, 0, 0, 40, 'p', 'a', 'y', 'l'});
        new Mp4WebvttDecoder(1).parse(data, 0, data.length, DecodeMode.DEFAULT, cues -> { });
    }

    /** Writes bits most significant first. */
    private static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        /**
         * current collects bits for the byte in progress, and count says how many of its eight are
         * filled.
         */
        int current;
        int count;

        /**
         * Appends the low bits of value, highest first. Each time eight bits accumulate they are
         * written out as one byte and the accumulator restarts, so put calls need not line up with
         * byte boundaries.
         */
        Bits put(int value, int bits) {
            for (int i = bits - 1; i >= 0; i--) {
                current = current << 1 | (value >> i & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        /**
         * Pads the last partial byte with zeros, then adds a three-byte header: a fixed 0x56, then
         * the payload length in bytes. The length fills the low five bits of the middle byte and
         * all of the last one, with the middle byte's top three bits set. It must stay under 8192
         * to fit those 13 bits.
         */
        byte[] frame() {
            if (count > 0) {
                put(0, 8 - count);
            }
            byte[] payload = out.toByteArray();
            return concat(new byte[] {0x56, (byte) (0xE0 | payload.length >> 8), (byte) payload.length}, payload);
        }
    }

    private static final class RecordingWriter implements StreamWriter {
        final List<TrackFormat> formats = new ArrayList<>();
        final ByteArrayOutputStream samples = new ByteArrayOutputStream();
        final List<Long> times = new ArrayList<>();
        final List<Integer> sizes = new ArrayList<>();

        @Override public void writeFormat(TrackFormat format) { formats.add(format); }

        /**
         * Copies exactly length bytes out of the cursor and advances it, so samples holds every
         * sample byte in order; part is ignored.
         */
        @Override public void write(ByteCursor data, int length, int part) {
            byte[] bytes = new byte[length];
            data.readBytes(bytes, 0, length);
            samples.writeBytes(bytes);
        }

        /**
         * Only the time and size of each sample are kept, one entry per sample.
         */
        @Override public void writeSampleMetadata(long timeUs, int flags, int size, int offset, CryptoData crypto) {
            times.add(timeUs);
            sizes.add(size);
        }
    }

    @Test
    public void latmReaderFindsSyncReadsMuxConfigAndWritesFrames() {
        // The first frame starts with a clear bit and carries a mux configuration, then a length
        // byte of 5 and the five payload bytes 1 to 5.
        byte[] first = new Bits().put(0, 1).put(0, 1).put(1, 1).put(0, 6).put(0, 4).put(0, 3)
                .put(5, 5).put(6, 4).put(2, 4).put(3, 4).put(2, 5).put(0, 3) // HE-AAC: 24 kHz core, 48 kHz SBR, stereo, AAC LC
                .put(0, 3).put(0xFF, 8).put(0, 1).put(0, 1)
                .put(5, 8).put(0x0102, 16).put(0x030405, 24).frame();
        // The second frame starts with a set bit and no configuration. It holds only a length byte
        // of 3 and three payload bytes, so the reader must reuse the earlier configuration.
        byte[] second = new Bits().put(1, 1).put(3, 8).put(0xAABBCC, 24).frame();
        // A junk byte and a 0x56 whose next byte lacks the three high bits a frame header sets
        // come before the first real frame, so the reader has to skip a false sync.
        byte[] stream = concat(new byte[] {0, 0x56, 0x12}, first, second);
        RecordingWriter writer = new RecordingWriter();
        LatmPayloadReader reader = new LatmPayloadReader(0, "und");
        TrackIdAllocator ids = new TrackIdAllocator(1, 3, 1);
        reader.createTracks((trackId, type) -> writer, ids);
        reader.packetStarted(0, 1000L);
        ByteCursor input = new ByteCursor();
        // The 3 leading bytes plus the 3-byte header leave just one payload byte in the first
        // piece, so the reader must carry a partial frame across consume calls.
        int split = 7; // the first frame arrives in two pieces
        input.reset(Arrays.copyOf(stream, split), split);
        reader.consume(input);
        input.reset(Arrays.copyOfRange(stream, split, stream.length), stream.length - split);
        reader.consume(input);

        assertEquals(1, writer.formats.size());
        TrackFormat format = writer.formats.get(0);
        assertEquals(48000, format.sampleRate);
        assertEquals(2, format.channelCount);
        assertEquals("mp4a.40.5", format.codecs);
        assertEquals("audio/mp4a-latm", format.sampleMimeType);
        // With these allocator arguments the format id comes out as "1/3".
        assertEquals("1/3", format.id);
        assertArrayEquals(new byte[] {0x2B, 0x11, (byte) 0x88, 0}, format.initializationData.get(0));
        // The payloads of both frames arrive back to back in the writer, and the recorded sizes 5
        // and 3 split them.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, (byte) 0xAA, (byte) 0xBB, (byte) 0xCC}, writer.samples.toByteArray());
        assertEquals(Arrays.asList(5, 3), writer.sizes);
        // The first sample takes the packet time of 1000 µs. The second comes 21333 µs later,
        // which matches 1024 samples at the 48000 Hz rate asserted above, rounded down.
        assertEquals(Arrays.asList(1000L, 1000L + 21333L), writer.times);
    }

    @Test
    public void voiceTagParserTokenizes() {
        // Leading spaces and the comment are skipped. Each punctuation mark becomes its own token,
        // while "#fff" and "v.x" stay whole.
        byte[] css = utf8("  /* note */ color:#fff; v.x");
        ByteCursor cursor = new ByteCursor();
        cursor.reset(css, css.length);
        StringBuilder scratch = new StringBuilder();
        List<String> tokens = new ArrayList<>();
        // readToken returns null once the cursor is exhausted, which ends the loop; scratch is
        // reused across calls.
        for (String token; (token = VoiceTagParser.readToken(cursor, scratch)) != null; ) {
            tokens.add(token);
        }
        assertEquals(Arrays.asList("color", ":", "#fff", ";", "v.x"), tokens);
        // A size may start with a dot, but a dot must be followed by a digit.
        assertTrue(VoiceTagParser.sizePattern.matcher(".5px").matches());
        assertFalse(VoiceTagParser.sizePattern.matcher("5.px").matches());
    }

    @Test
    public void atomHeaderPeeksTypeThenUnsignedSize() {
        // The header comes from the first eight bytes: four for the type, then four for the size.
        // The size is read unsigned, so 0xFFFFFFF0 gives 4294967280 rather than a negative value.
        // The ninth byte is never read.
        byte[] bytes = {0, 0, 0, 1, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xF0, 7};
        ByteCursor scratch = new ByteCursor(8);
        AtomHeader header = AtomHeader.peekHeader((target, offset, length) -> System.arraycopy(bytes, 0, target, offset, length), scratch);
        assertEquals(1, header.type);
        assertEquals(0xFFFFFFF0L, header.size);
        assertTrue(header.isValid());
        try {
            // A negative size is refused when the header is built.
            new AtomHeader(1, -1L);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Copies the queue's own write path. preallocate reports how many of the remaining bytes fit
     * in the write head's allocation. The bytes go at the allocation offset plus how far the head
     * is already filled, and once totalBytesWritten reaches the head's end the head moves to the
     * next node. A long array therefore spreads over several allocations.
     */
    private static void write(SampleDataQueue queue, byte[] bytes) {
        int done = 0;
        while (done < bytes.length) {
            int length = queue.preallocate(bytes.length - done);
            Allocation allocation = queue.writeHead.allocation;
            System.arraycopy(bytes, done, allocation.data,
                    allocation.offset + (int) (queue.totalBytesWritten - queue.writeHead.startPosition), length);
            done += length;
            queue.totalBytesWritten += length;
            if (queue.totalBytesWritten == queue.writeHead.endPosition) {
                queue.writeHead = queue.writeHead.next;
            }
        }
    }

    /**
     * Flips the buffer from writing to reading and returns everything written into it.
     */
    private static byte[] read(java.nio.ByteBuffer buffer) {
        buffer.flip();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    @Test
    public void sampleDataQueueReadsBackAcrossAllocations() {
        BufferAllocator allocator = new BufferAllocator(4);
        SampleDataQueue queue = new SampleDataQueue(allocator);
        write(queue, new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
        // A size-prefixed sample: 4-byte size 3, the sample, then 2 bytes of supplemental data.
        write(queue, new byte[] {0, 0, 0, 3, 21, 22, 23, 31, 32});
        // An encrypted sample: signal byte (IV of 2 bytes, no subsamples), IV, 3 data bytes.
        write(queue, new byte[] {2, 0x44, 0x55, 41, 42, 43});
        // The 25 bytes written need seven 4-byte allocations: six full ones and one holding a
        // single byte.
        assertEquals(7, allocator.allocatedCount);

        DecoderInputBuffer buffer = new DecoderInputBuffer();
        SampleInfo info = new SampleInfo();
        info.size = 10;
        // The first sample covers offsets 0 to 9 and is read from the queue's read head.
        AllocationNode node = SampleDataQueue.readSampleData(queue.readHead, buffer, info, queue.scratch);
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, read(buffer.data));

        buffer = new DecoderInputBuffer();
        // With this flag set the read treats the sample as size-prefixed. The 4-byte size 3 picks
        // out 21 to 23 as data, and the 2 bytes left become supplemental data.
        buffer.flags = 268435456;
        info.offset = 10;
        info.size = 9;
        // Each read returns the node it ended in, and the next read passes that node back in as
        // its start.
        node = SampleDataQueue.readSampleData(node, buffer, info, queue.scratch);
        assertArrayEquals(new byte[] {21, 22, 23}, read(buffer.data));
        assertArrayEquals(new byte[] {31, 32}, read(buffer.supplementalData));

        buffer = new DecoderInputBuffer();
        // With this flag set the read first decodes the encryption header. With no subsamples, all
        // 3 remaining bytes count as one encrypted region.
        buffer.flags = 1073741824;
        info.offset = 19;
        info.size = 6;
        info.cryptoData = new CryptoData(1, new byte[] {9}, 0, 0);
        SampleDataQueue.readSampleData(node, buffer, info, queue.scratch);
        assertArrayEquals(new byte[] {41, 42, 43}, read(buffer.data));
        assertEquals(0x44, buffer.cryptoInfo.iv[0]);
        assertEquals(0x55, buffer.cryptoInfo.iv[1]);
        assertEquals(3, buffer.cryptoInfo.numBytesOfEncryptedData[0]);

        // Discarding up to byte 8 frees the two allocations that hold bytes 0 to 7 and moves the
        // read head to the node starting at 8.
        queue.discardTo(8);
        assertEquals(2, allocator.availableCount);
        assertEquals(8, queue.readHead.startPosition);
    }

    /**
     * Builds a segment list index from (start, duration) pairs, naming the segments seg0, seg1 and
     * so on, each with offset 0 and length -1. The 1000 passed here makes the pairs count
     * milliseconds, as 2000 mapping to 2,000,000 µs below shows. startNumber is the number of the
     * first segment.
     */
    private static ListSegmentIndex listIndex(long startNumber, long... startsAndDurations) {
        List<long[]> timeline = new ArrayList<>();
        List<Segment> segments = new ArrayList<>();
        for (int i = 0; i < startsAndDurations.length; i += 2) {
            timeline.add(new long[] {startsAndDurations[i], startsAndDurations[i + 1]});
            segments.add(new Segment("seg" + i / 2, 0, -1));
        }
        return new ListSegmentIndex(null, startNumber, 1000, 0, 0, timeline, 0, segments, 0, 0);
    }

    @Test
    public void segmentTemplateMapsTimesAndNumbers() throws Exception {
        // Three segments numbered 10 to 12, starting at 0, 2 and 4 s and lasting 2, 2 and 1 s.
        ListSegmentIndex index = listIndex(10, 0, 2000, 2000, 2000, 4000, 1000);
        SegmentTemplate template = new SegmentTemplate(0, new Period(index), null, null, 0, index);
        assertEquals(3, template.getSegmentCount());
        // getSegmentIndex(11) gives segment 11's start, 2 s, and getPresentationTimeUs(11) gives
        // its end, 4 s. The start and end methods, given 0, return the first and last numbers, 10
        // and 12.
        assertEquals(2_000_000L, template.getSegmentIndex(11));
        assertEquals(4_000_000L, template.getPresentationTimeUs(11));
        assertEquals(10, template.getSegmentStartTimeUs(0));
        assertEquals(12, template.getSegmentEndTimeUs(0));
        // 2.5 s falls inside segment 11 (2 to 4 s), which is the second entry, seg1.
        assertEquals(11, index.getSegmentNum(2_500_000L, 0));
        assertEquals("seg1", index.getSegmentUrl(null, 11).url);

        // Overlapping refresh: new segment 0 starts at 4 s, which is old segment 12.
        ListSegmentIndex overlap = listIndex(0, 4000, 1000, 5000, 1000);
        // New segment 0 matches old segment 12 at 4 s, so new segment 1, at 5 s, is numbered 13.
        assertEquals(5_000_000L, template.updatedWith(0, new Period(overlap)).getSegmentIndex(13));
        // Contiguous refresh: numbering continues after old segment 12.
        ListSegmentIndex next = listIndex(0, 5000, 1000);
        assertEquals(5_000_000L, template.updatedWith(0, new Period(next)).getSegmentIndex(13));
        try {
            // The new list starts at 6 s, but the old one ends at 5 s, and a gap like this throws
            // BehindLiveWindowException.
            template.updatedWith(0, new Period(listIndex(0, 6000, 1000)));
            fail();
        } catch (BehindLiveWindowException expected) {
        }
    }

    @Test
    public void networkFailureCodesFromIOException() {
        // A timeout, an interrupted read and a message about cleartext traffic each get their own
        // code, the last as the CleartextTrafficException subclass. A null message falls to 2001
        // and keeps the given value in httpCode.
        assertEquals(2002, NetworkFailure.fromIOException(1, new SocketTimeoutException()).errorCode);
        assertEquals(1004, NetworkFailure.fromIOException(1, new InterruptedIOException()).errorCode);
        NetworkFailure cleartext = NetworkFailure.fromIOException(1, new IOException("Cleartext HTTP traffic to a.b not permitted"));
        assertTrue(cleartext instanceof CleartextTrafficException);
        assertEquals(2007, cleartext.errorCode);
        NetworkFailure other = NetworkFailure.fromIOException(2, new IOException((String) null));
        assertEquals(2001, other.errorCode);
        assertEquals(2, other.httpCode);
        // The constructor rewrites 2000 to 2001 when its second argument is 1 and keeps 2000 when
        // it is 2.
        assertEquals(2001, new NetworkFailure(2000, 1, new IOException()).errorCode);
        assertEquals(2000, new NetworkFailure(2000, 2, new IOException()).errorCode);
    }

    @Test
    public void createTasksFitsTrackSizesToTheLimits() {
        // Three sized formats and one of unknown size (-1 by -1), with matching support levels in
        // the array below.
        TrackGroup group = new TrackGroup(new Format(1920, 1080), new Format(1280, 720), new Format(640, 360), new Format(-1, -1));
        int[] support = {4, 4, 4, 3};
        // The first argument of createTasks, 1, picks 8 out of {0, 8}, and every task carries that
        // as its adaptation support.
        List tasks = new DispatchTask(new SelectionParameters(1280, 720, false), new int[] {0, 8}, 2).createTasks(1, group, support);
        // 1920x1080 fits 1280x720 exactly, so the smallest qualifying size is 1280x720 itself.
        boolean[] expected = {false, true, true, false};
        // Under real limits the unknown-size format is not suitable.
        for (int i = 0; i < 4; i++) {
            SelectionTask task = (SelectionTask) tasks.get(i);
            assertEquals(expected[i], task.suitableForViewport);
            assertEquals(8, task.adaptationSupport);
            assertEquals(support[i], task.support);
        }
        // With unlimited width and height and the third flag set, even the unknown size counts as
        // suitable.
        List unbounded = new DispatchTask(new SelectionParameters(Integer.MAX_VALUE, Integer.MAX_VALUE, true), new int[] {0}, 2)
                .createTasks(0, group, support);
        assertTrue(((SelectionTask) unbounded.get(3)).suitableForViewport);
        // Given a language string, the dispatcher builds language tasks that carry it instead of
        // viewport flags.
        List byLanguage = new DispatchTask(new SelectionParameters(0, 0, false), "pt", 0).createTasks(0, group, support);
        assertEquals("pt", ((LanguageTask) byLanguage.get(2)).language);
    }
}
