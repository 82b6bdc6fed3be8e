// Stands in for a library result type that DispatchTask receives and reads as a ResultHolder.
package unnamed;

public interface ResultWrapper {
}
