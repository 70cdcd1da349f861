package unnamed;

/**
 * A FeedSection written as a factory: each getItem() returns what create() makes.
 */
public interface ItemProviderFactory extends FeedSection {
    ImpressionAdapter create();

    @Override
    default ImpressionAdapter getItem() {
        return create();
    }
}
