// Stands in for the HTTP utility class whose shared empty byte array PipeSource touches.
package unnamed;

public final class Preconditions2 {
    public static final byte[] sharedBytes = new byte[0];
}
