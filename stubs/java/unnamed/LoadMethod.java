// Stands in for the way a ContentSource is asked to load.
package unnamed;

public interface LoadMethod {
}
