// Stands in for the media library's seek map (minified name).
package unnamed;

public interface jd0 {
}
