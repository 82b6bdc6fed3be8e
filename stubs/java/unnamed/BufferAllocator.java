// Stands in for the media library's default allocator: a pool of equal-sized allocations.
package unnamed;

public final class BufferAllocator {
    public final int allocationSize;
    public Allocation[] availableAllocations = new Allocation[8];
    public int availableCount;
    public int allocatedCount;

    public BufferAllocator(int allocationSize) {
        this.allocationSize = allocationSize;
    }
}
