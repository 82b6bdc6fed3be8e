/*
 * Immutable holder for track lookup data: it keeps the given arrays and fallback group as passed,
 * without copying, and derives count from the length of lengths.
 */
package unnamed;

public final class TrackInfo {
    public final TrackGroupArray fallback;
    public final int[] indexes;
    public final int count;
    public final int[][][] matrix;
    public final int[] lengths;
    public final TrackGroupArray[] slots;

    public TrackInfo(int[] lengths, TrackGroupArray[] slots, int[] indexes, int[][][] matrix, TrackGroupArray fallback) {
        this.lengths = lengths;
        this.slots = slots;
        this.matrix = matrix;
        this.indexes = indexes;
        this.fallback = fallback;
        this.count = lengths.length;
    }
}
