/*
 * Contract for something that loads a LoadResult for a given method and listener, and can refresh
 * it.
 */
package unnamed;

public interface ContentSource {
    LoadResult load(LoadMethod method, LoadListener listener);

    LoadResult refresh();
}
