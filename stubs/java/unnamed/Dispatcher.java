// Stands in for the request dispatcher an ActionBinding forwards to with its fixed action.
package unnamed;

public interface Dispatcher {
    void handle(Object action, Request request, Response response);
}
