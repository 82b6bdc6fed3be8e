// Stands in for the collection library's static builder factory of immutable lists.
package unnamed;

public final class ListBuilders {
    private ListBuilders() {
    }

    public static ListBuilder newBuilder() {
        return new ListBuilder();
    }
}
