/*
 * Finds the first ready SpacerItem among the nine items after the given ad, starting after index 0
 * when the ad is null or not in the list. With an ad at index 3, indexes 4 to 12 are checked; null
 * is returned if none qualifies.
 */
package unnamed;

final class NextItemFinder implements PreloadAdSelector {

    final FeedAdapter adapter;

    NextItemFinder(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public SpacerItem selectAd(AbstractAdLoader instance) {
        int position = instance != null ? Math.max(0, adapter.items.indexOf(instance)) : 0;
        int listEnd = Math.min(position + 10, adapter.items.size());
        position++;
        while (position < listEnd) {
            if (adapter.items.get(position) instanceof SpacerItem) {
                SpacerItem spacer = (SpacerItem) adapter.items.get(position);
                if (spacer.isReady()) {
                    return spacer;
                }
            }
            position++;
        }
        return null;
    }
}
