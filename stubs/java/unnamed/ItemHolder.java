// Stands in for a node a NodeTree holds.
package unnamed;

public interface ItemHolder {
}
