// Stands in for the sample data queue's node: one allocation covering [startPosition, endPosition).
package unnamed;

public final class AllocationNode {
    public final long startPosition;
    public final long endPosition;
    public Allocation allocation;
    public AllocationNode next;

    public AllocationNode(int allocationSize, long startPosition) {
        this.startPosition = startPosition;
        this.endPosition = startPosition + allocationSize;
    }
}
