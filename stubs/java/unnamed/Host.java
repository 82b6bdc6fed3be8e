// Stands in for a library host a session is built on.
package unnamed;

public interface Host {
}
