/*
 * Contract for a tree of item holders: membership tests, adding, removing, attachment checks,
 * detaching and reaching the root.
 */
package unnamed;

public interface NodeTree {

	boolean isEmpty();

	boolean contains(final ItemHolder component);

	boolean remove(final ItemHolder component);

	void add(final ItemHolder component);

	boolean isAttached(final ItemHolder component);

	void detach(final ItemHolder component);

	NodeTree getRoot();

}
