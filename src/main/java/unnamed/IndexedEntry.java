/*
 * Immutable pair of an int index and a MatchStatus entry.
 */
package unnamed;

public class IndexedEntry {
    public final int index;
    public final MatchStatus entry;

    public IndexedEntry(int index, MatchStatus entry) {
        this.index = index;
        this.entry = entry;
    }
}
