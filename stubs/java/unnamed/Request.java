// Stands in for the request an ActionBinding passes on; it reads nothing from it.
package unnamed;

public interface Request {
}
