package unnamed;

import java.util.regex.Pattern;

public final class VoiceTagParser {
    public static final Pattern voiceTagPattern = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    /**
     * Group 1 captures the number with an optional fraction (such as "1.5" in "1.5em") and group 2
     * the unit. The whole string must match, so a sign or an exponent is rejected.
     */
    public static final Pattern sizePattern = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");
    public final ByteCursor reader = new ByteCursor();
    public final StringBuilder scratch = new StringBuilder();

    /**
     * Scans forward from the cursor position without moving the cursor until it meets a byte
     * outside A-Z, a-z, 0-9, '#', '-', '.' and '_'. It then advances the cursor once by the count
     * consumed. Each byte is cast to a char on its own, so non-ASCII bytes end the scan. The
     * result is "" when the first byte is not allowed.
     */
    public static String readWord(ByteCursor cursor, StringBuilder buffer) {
        boolean done = false;
        // Clearing the caller's buffer first keeps text from an earlier call out of this word.
        buffer.setLength(0);
        int positionOfLeftBracket = cursor.position;
        int limit = cursor.limit;
        while (positionOfLeftBracket < limit && !done) {
            char c = (char) cursor.data[positionOfLeftBracket];
            if ((c < 'A' || c > 'Z') && ((c < 'a' || c > 'z') && ((c < '0' || c > '9') && c != '#' && c != '-' && c != '.' && c != '_'))) {
                done = true;
            } else {
                positionOfLeftBracket++;
                buffer.append(c);
            }
        }
        cursor.skipBytes(positionOfLeftBracket - cursor.position);
        return buffer.toString();
    }

    public static String readToken(ByteCursor cursor, StringBuilder buffer) {
        skipBlanksAndComments(cursor);
        if (cursor.bytesLeft() == 0) {
            // null means the input is exhausted after blanks and comments are skipped.
            return null;
        }
        String string = readWord(cursor, buffer);
        // With no word characters, a single byte such as '{' or ':' is consumed and returned as a
        // one-character token, so each call makes progress.
        return "".equals(string) ? "" + ((char) cursor.readUnsignedByte()) : string;
    }

    public static void skipBlanksAndComments(ByteCursor cursor) {
        boolean skipping = true;
        while (cursor.bytesLeft() > 0 && skipping) {
            int position = cursor.position;
            byte[] data = cursor.data;
            char c = (char) data[position];
            if (c == '\t' || c == '\n' || c == '\f' || c == '\r' || c == ' ') {
                cursor.skipBytes(1);
                continue;
            }
            skipping = false;
            int limit = cursor.limit;
            int end = position + 2;
            // Bytes 47 and 42 are '/' and '*', so this detects a comment opening; only two bytes
            // need to be available.
            if (end <= limit && data[position] == (byte) 47 && data[position + 1] == (byte) 42) {
                // skip past the closing "*/", or up to the limit if the comment is not closed
                while (end + 1 < limit) {
                    if (((char) data[end]) == '*' && ((char) data[end + 1]) == '/') {
                        end += 2;
                        limit = end;
                    } else {
                        end++;
                    }
                }
                cursor.skipBytes(limit - cursor.position);
                // Keep looping, since more whitespace or another comment may follow.
                skipping = true;
            }
        }
    }
}
