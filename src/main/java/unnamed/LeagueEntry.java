/*
 * Holds one league row read from the database; selected stays mutable after construction.
 */
package unnamed;

public final class LeagueEntry {
    public final String name;
    public final String id;
    public boolean  selected;

    public LeagueEntry(String id, String name, boolean selected) {
        this.name = name;
        this.id = id;
        this.selected = selected;
    }
}
