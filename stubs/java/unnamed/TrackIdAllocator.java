// Stands in for the media library's track id generator (ids first, first + step, ...; format id "prefix/id").
package unnamed;

public final class TrackIdAllocator {
    private final String prefix;
    private final int step;
    private int nextTrackId;
    /**
     * These public fields skip the check the library's id getters run before returning.
     */
    public int trackId = Integer.MIN_VALUE;
    public String formatId;

    public TrackIdAllocator(int programNumber, int firstTrackId, int step) {
        this.prefix = programNumber != Integer.MIN_VALUE ? programNumber + "/" : "";
        this.nextTrackId = firstTrackId;
        this.step = step;
    }

    public void nextId() {
        trackId = nextTrackId;
        nextTrackId += step;
        formatId = prefix + trackId;
    }

    public void checkInitialized() {
        if (trackId == Integer.MIN_VALUE) {
            throw new IllegalStateException("nextId() must be called before reading the ids.");
        }
    }
}
