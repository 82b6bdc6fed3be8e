// Stands in for a library URL template that a Resolver fills in.
package unnamed;

public interface Template {
}
