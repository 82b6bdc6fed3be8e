// Stands in for a library request context: its template (null when none) and its response.
package unnamed;

public final class RequestContext {
    public Template template;
    public Response response;
}
