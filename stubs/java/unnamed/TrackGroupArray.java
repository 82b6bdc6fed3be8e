// Stands in for the media library's TrackGroupArray.
package unnamed;

public final class TrackGroupArray {
}
