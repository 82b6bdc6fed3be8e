// Stands in for a handler of one request and its response.
package unnamed;

public interface RequestHandler {
    void dispatch(Request request, Response response);
}
