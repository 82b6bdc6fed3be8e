// Stands in for a library settings object a session player is built with.
package unnamed;

public interface Settings {
}
