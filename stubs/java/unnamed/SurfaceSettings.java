// Stands in for a library surface settings object.
package unnamed;

public interface SurfaceSettings {
}
