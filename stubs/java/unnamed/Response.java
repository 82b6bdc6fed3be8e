// Stands in for a library response object that callers only pass on (to a resolver, a dispatcher or a request handler).
package unnamed;

public interface Response {
}
