/*
 * Decodes WebVTT cues stored in MP4 boxes. parse walks top-level boxes, each a 4-byte size and a
 * 4-byte type. It turns each cue box into one cue built from its settings child and text child,
 * and skips every other box. All cues go out together in one list with unset start and end times.
 * decode hands the work to a shared helper.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

public final class Mp4WebvttDecoder
implements CueParser {
    public final ByteCursor buffer;

    /**
     * Variant 1 builds a default cursor; any other value preallocates 10 bytes. parse points the
     * cursor at new input on every call either way.
     */
    public Mp4WebvttDecoder(int variant) {
        switch (variant) {
            case 1:
                this.buffer = new ByteCursor();
                return;
            default:
                this.buffer = new ByteCursor(10);
                return;
        }
    }

    @Override
    public SubtitleResult decode(byte[] data, int offset, int length) {
        return TaskUtils.decodeStream(this, data, length);
    }

    @Override
    public int getCueReplacementBehavior() {
        return 2;
    }

    @Override
    public void reset() {
    }

    @Override
    public void parse(byte[] data, int offset, int length, DecodeMode mode, CueOutput output) {
        ByteCursor byteCursor = this.buffer;
        // The limit is offset + length, so the cursor stops at the end of this sample rather than
        // the end of the array.
        byteCursor.reset(data, offset + length);
        byteCursor.setPosition(offset);
        ArrayList list = new ArrayList<>();
        while (byteCursor.bytesLeft() > 0) {
            LogUtils.checkInput("Incomplete Mp4Webvtt Top Level box header found.", byteCursor.bytesLeft() >= 8);
            int boxSize = byteCursor.readInt();
            // Box sizes include their 8 header bytes, which are removed before the children are
            // walked.
            if (byteCursor.readInt() == 1987343459) {
                boxSize -= 8;
                CharSequence text = null;
                SubtitleCueBuilder builder = null;
                while (boxSize > 0) {
                    LogUtils.checkInput("Incomplete vtt cue box header found.", boxSize >= 8);
                    int childSize = byteCursor.readInt();
                    int childType = byteCursor.readInt();
                    boxSize -= 8;
                    int payloadSize = childSize - 8;
                    // A child's payload must be non-negative and fit in the bytes left; otherwise
                    // parsing fails with this message.
                    LogUtils.checkInput("Invalid vtt cue box size found.", payloadSize >= 0 && payloadSize <= byteCursor.bytesLeft());
                    byte[] bytes = byteCursor.data;
                    int position = byteCursor.position;
                    int platformLevel = ArgChecks.SDK_INT;
                    // Every child's payload is decoded as UTF-8 before its type is checked, and
                    // the cursor then moves past it.
                    String payload = new String(bytes, position, payloadSize, StandardCharsets.UTF_8);
                    byteCursor.skipBytes(payloadSize);
                    boxSize -= payloadSize;
                    // A settings child replaces any earlier builder, so the last one in the box
                    // wins.
                    if (childType == 1937011815) {
                        WebvttCueSettings settings = new WebvttCueSettings();
                        WebvttCueFormat.parseSettings(payload, settings);
                        builder = settings.toCueBuilder();
                        continue;
                    }
                    // This child supplies the cue text; children of any other type are skipped.
                    if (childType == 1885436268) {
                        text = WebvttCueFormat.parseCueText(null, payload.trim(), Collections.emptyList());
                    }
                }
                // A cue box without text still yields a cue, with empty text.
                if (text == null) {
                    text = "";
                }
                SubtitleCue cue;
                if (builder != null) {
                    builder.text = text;
                    cue = builder.build();
                } else {
                    Pattern pattern = WebvttCueFormat.PATTERN;
                    WebvttCueSettings settings = new WebvttCueSettings();
                    settings.text = text;
                    cue = settings.toCueBuilder().build();
                }
                list.add(cue);
                continue;
            }
            // Any other box is skipped whole. For example, a 24-byte box skips 16 bytes after its
            // header.
            boxSize -= 8;
            byteCursor.skipBytes(boxSize);
        }
        output.accept(new TimedCueList(list, -9223372036854775807L, -9223372036854775807L));
    }
}
