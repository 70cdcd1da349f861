/*
 * Wraps a list of hub cards as one list row with its own view type; equality and hash code follow
 * the card list alone.
 */
package unnamed;

import java.util.List;

final class CardListItem extends ListItem2 {
    public static final int viewType = AppUtils.ViewTypeIds();
    final List<ContentHubItem> cards;
    private HubGridAdapter adapter;

    CardListItem(List<ContentHubItem> cards) {
        this.cards = cards;
    }

    @Override
    public final int getViewType() {
        return viewType;
    }

    /**
     * Created on first call and reused after, so the adapter's visibleLimit and display list
     * survive rebinding this row.
     */
    final HubGridAdapter getAdapter() {
        if (this.adapter != null) {
            return this.adapter;
        }
        HubGridAdapter hubGridAdapter = new HubGridAdapter(this.cards);
        this.adapter = hubGridAdapter;
        return this.adapter;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CardListItem listItem = (CardListItem) o;
        return this.cards.equals(listItem.cards);
    }

    @Override
    public final int hashCode() {
        return this.cards.hashCode();
    }
}
