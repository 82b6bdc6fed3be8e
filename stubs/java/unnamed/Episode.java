// Stands in for a library media item.
package unnamed;

public interface Episode {
}
