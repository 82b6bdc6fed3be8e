// Stands in for the listener a ContentSource load reports to.
package unnamed;

public interface LoadListener {
}
