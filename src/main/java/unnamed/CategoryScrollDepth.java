package unnamed;

/**
 * How deep (first visible item) a start page category was scrolled.
 */
public final class CategoryScrollDepth {
    public final String categoryId;
    public final int depth;

    CategoryScrollDepth(String categoryId, int depth) {
        this.categoryId = categoryId;
        this.depth = depth;
    }
}
