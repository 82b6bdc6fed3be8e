// Stands in for the media library's format (minified name) of the track a chunk belongs to.
package unnamed;

public final class en {
}
