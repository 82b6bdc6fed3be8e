// Stands in for a library source of loaded items.
package unnamed;

public interface ResultSource {
    ItemList items();
}
