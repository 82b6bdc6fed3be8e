// Stands in for Guava's base of set views (Sets.ImprovedAbstractSet); java.util.AbstractSet does its work here.
package unnamed;

import java.util.AbstractSet;

public abstract class AbstractSetView extends AbstractSet {
}
