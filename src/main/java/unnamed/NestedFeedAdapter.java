/*
 * Fixed item list for a nested feed that keeps the impression tracker used inside the nested list.
 */
package unnamed;

import java.util.List;

final class NestedFeedAdapter extends FixedItemList {
    ImpressionTracker feed;

    NestedFeedAdapter(List<ListItem2> items, ImpressionTracker feed) {
        super(items, new NestedFeedHolderFactory((byte) 0), null);
        this.feed = feed;
    }
}
