/*
 * On release, removes its item from the card group if the item's reaction is now IGNORE; any other
 * reaction leaves the group unchanged.
 */
package unnamed;

final class CardIgnoreListener implements Releasable {
    final ArticleCardGroup outer;
    final NewsItemModel item;

    CardIgnoreListener(ArticleCardGroup outer, NewsItemModel item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public final void release() {
        if (item.item.emotion == ReactionType.IGNORE) {
            outer.removeItem(item);
        }
    }
}
