// Stands in for the media library's decoded subtitle.
package unnamed;

public interface SubtitleResult {
}
