// Stands in for the connection's push observer; the reset task only checks that it is there.
package unnamed;

public final class ResourceLock {
}
