package unnamed;

/**
 * The comment messages state of the signed-in user: whether there are new ones, and how many.
 */
public final class CommentInfo {
    public final boolean hasNew;
    public final int messageCount;

    public CommentInfo(boolean hasNew, int messageCount) {
        this.hasNew = hasNew;
        this.messageCount = messageCount;
    }
}
