// Stands in for the media library's track group array (minified name).
package unnamed;

public final class il0 {
}
