/*
 * Adapts a dispatcher and a fixed action object into a request handler, forwarding each dispatched
 * request and response along with that action.
 */
package unnamed;

public final class ActionBinding implements RequestHandler {
    public final Dispatcher target;
    public final Object action;

    public ActionBinding(Dispatcher target, Object action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void dispatch(Request request, Response response) {
        target.handle(action, request, response);
    }
}
