// Stands in for a library list of loaded items.
package unnamed;

import java.util.List;

public interface ItemList extends List {
}
