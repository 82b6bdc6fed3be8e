// Stands in for the content-source marker that PlaceholderSource implements.
package unnamed;

public interface Source {
}
