package unnamed;

/** The news card: two link groups and the top link. */
public final class TopicPair extends BaseItem {
    public final TopicGroup left;
    public final TopicGroup right;
    public final LowercasePair top;

    public TopicPair(TopicGroup left, TopicGroup right, LowercasePair top) {
        this.left = left;
        this.right = right;
        this.top = top;
    }
}
