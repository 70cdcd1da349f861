/*
 * Filters comment-count updates down to changes and hands each change to a subclass through
 * onStateChanged.
 */
package unnamed;

public abstract class CommentCountListener {
    /**
     * Starts at 0, so a first update with messageCount 0 is not reported, while a later 0 that
     * follows 3 is.
     */
    int state;

    public abstract void onStateChanged(boolean success, int status);

    // Reports only changes of the status.
    public final void onStateUpdate(CommentInfo commentInfo) {
        if (this.state != commentInfo.messageCount) {
            this.state = commentInfo.messageCount;
            onStateChanged(commentInfo.hasNew, commentInfo.messageCount);
        }
    }
}
