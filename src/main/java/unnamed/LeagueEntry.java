/*
 * An immutable pair of a league's id and display name.
 */
package unnamed;

/** A league of the sports screen. */
public final class LeagueEntry {
    public final String id;
    public final String name;

    public LeagueEntry(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
