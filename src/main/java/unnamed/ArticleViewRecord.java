package unnamed;

/** News article views (ArticleViewEvent): 0 every view, 1 the fully read ones. */
public final class ArticleViewRecord extends CounterBlock {
    public ArticleViewRecord() {
        super(2);
    }
}
