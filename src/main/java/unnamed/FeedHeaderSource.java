/*
 * Supplies a new feed header section with the listitem_feed_header layout on each getItem call;
 * the stored repository is not read here.
 */
package unnamed;

final class FeedHeaderSource implements FeedSection {
    final FeedRepository repository;

    FeedHeaderSource(FeedRepository feedRepository) {
        repository = feedRepository;
    }

    @Override
    public final ImpressionAdapter getItem() {
        return new FeedHeaderSection(R.layout.listitem_feed_header);
    }
}
