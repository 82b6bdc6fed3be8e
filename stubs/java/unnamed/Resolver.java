// Stands in for a library resolver that turns a response and a template into a URL.
package unnamed;

public interface Resolver {
    String resolve(Response response, Template template);
}
