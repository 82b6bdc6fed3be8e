// Stands in for a library request context: its template (null when none) and its response.
package unnamed;

public final class RequestContext {
    public final Template template;
    public final Response response;

    public RequestContext(Template template, Response response) {
        this.template = template;
        this.response = response;
    }
}
