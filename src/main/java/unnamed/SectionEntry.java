package unnamed;

/**
 * An item that PinnedSectionAdapter shows at its own position among the base items, while enabled.
 * Entries sort by position.
 */
final class SectionEntry implements Comparable<SectionEntry> {
    private static int nextId;
    final ListItem2 item;
    final int position;
    final int id = ++nextId;
    boolean enabled;
    boolean visible;

    SectionEntry(ListItem2 item, int position) {
        this.item = item;
        this.position = position;
    }

    @Override
    public final int compareTo(SectionEntry other) {
        return Integer.compare(position, other.position);
    }
}
