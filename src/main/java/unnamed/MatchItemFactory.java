/*
 * Maps matches to MatchRowItem rows that report taps to the given listener. A null match maps to
 * null. An existing MatchRowItem is returned unchanged, so a match keeps its row across updates.
 */
package unnamed;

final class MatchItemFactory implements Mapper {
    private final TeamSelectListener listener;

    MatchItemFactory(TeamSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public final Object map(Object source, Object oldItem) {
        MatchInfo match = (MatchInfo) source;
        if (match == null) {
            return null;
        }
        if (oldItem != null && (oldItem instanceof MatchRowItem)) {
            return oldItem;
        }
        return new MatchRowItem(match, this.listener);
    }
}
