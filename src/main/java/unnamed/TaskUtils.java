/*
 * Static helpers with no shared state beyond the ORDINALS table. They cover parsing bytes into a
 * list result, bit and status tests, string building and logging shortcuts, argument checks, and
 * int-to-name lookups for cache sources and stages. None calls another; only copyPrefix reads
 * ORDINALS.
 */
package unnamed;

import java.util.HashMap;

public abstract class TaskUtils {
    /**
     * Holds 1 through 14 in order; copyPrefix copies its leading entries.
     */
    public static final int[] ORDINALS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};

    /**
     * The callback appends parsed items into builder, so the list is built only after parse
     * returns; parse reads length bytes starting at offset 0.
     */
    public static ByteResult decodeStream(CueParser decoder, byte[] bytes, int length) {
        ListBuilder builder = ListBuilders.newBuilder();
        ByteSinkCallback callback = new ByteSinkCallback(builder, 22);
        decoder.parse(bytes, 0, length, DecodeMode.DEFAULT, callback);
        return new ByteResult(builder.build());
    }

    public static void writeTo(StreamWriter writer, ByteCursor cursor, int n) {
        writer.write(cursor, n, 0);
    }

    public static int combineFlags(int i, int i2, int i3, int i4) {
        // Bit 0x80 is always set; for example combineFlags(1, 2, 4, 8) gives 0x8F.
        return i | i2 | i3 | 0x80 | i4;
    }

    /**
     * Statuses 1 to 3 are non-final and 4 to 5 are final; any other value throws a
     * NullPointerException through throw null.
     */
    public static boolean isFinalStatus(int status) {
        if (status == 1 || status == 2 || status == 3) {
            return false;
        } else if (status == 4 || status == 5) {
            return true;
        } else {
            throw null;
        }
    }

    public static boolean isTypeFour(int i1, boolean z) {
        // Only the low three bits are compared: 12 (binary 1100) gives 4 and returns true, while
        // 11 gives 3 and returns true only when z is set.
        int i = i1 & 7;
        return i == 4 || (z && i == 3);
    }

    public static String concatWithInt(int i, String object) {
        return (new StringBuilder(object)).append(i).toString();
    }

    public static String appendBoth(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static void checkAll(int i1, int i2, int i3, int i4, int i5) {
        ArgChecks.check(i1);
        ArgChecks.check(i2);
        ArgChecks.check(i3);
        ArgChecks.check(i4);
        ArgChecks.check(i5);
    }

    public static void logMessage(int i, String object, String str) {
        LogUtils.log(str, (new StringBuilder(object)).append(i).toString());
    }

    /**
     * The ints are autoboxed to Integer; if str equals str2, the second put overwrites the first.
     */
    public static void putPair(int i, HashMap hashMap, String str, int j, String str2) {
        hashMap.put(str, i);
        hashMap.put(str2, j);
    }

    public static void throwIfNotNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static void logConcat(String s1, String s2, String s3) {
        LogUtils.log(s3, (new StringBuilder(s1)).append(s2).toString());
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    public static int decrementChecked(int i) {
        if (i == 0) {
            // Zero throws a NullPointerException instead of yielding -1; negative inputs are
            // decremented unchecked.
            throw null;
        }
        return i - 1;
    }

    public static int[] copyPrefix(int i) {
        int ai[] = new int[i];
        // i must be between 0 and 14: a negative value fails at array creation and a larger one
        // fails in arraycopy. copyPrefix(3) returns {1, 2, 3}.
        System.arraycopy(ORDINALS, 0, ai, 0, i);
        return ai;
    }

    public static String cacheName(int i) {
        switch (i) {
            case 1:
                return "LOCAL";

            case 2:
                return "REMOTE";

            case 3:
                return "DATA_DISK_CACHE";

            case 4:
                return "RESOURCE_DISK_CACHE";

            case 5:
                return "MEMORY_CACHE";
        }
        // Unknown codes return the four-letter string "null", not a null reference; stageName does
        // the same outside 1 to 6.
        return "null";
    }

    public static String stageName(int i) {
        switch (i) {
            case 1:
                return "INITIALIZE";

            case 2:
                return "RESOURCE_CACHE";

            case 3:
                return "DATA_CACHE";

            case 4:
                return "SOURCE";

            case 5:
                return "ENCODE";

            case 6:
                return "FINISHED";
        }
        return "null";
    }
}
