package unnamed;

/** The comment a new comment answers: its id, its thread's root comment id and its author. */
public final class ReplyTarget {
    public final String commentId;
    public final String rootId;
    public final UserInfo user;

    public ReplyTarget(String commentId, String rootId, UserInfo user) {
        this.commentId = commentId;
        this.rootId = rootId;
        this.user = user;
    }
}
