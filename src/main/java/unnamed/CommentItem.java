/*
 * Wraps one Article as a list row of view type 1 and tracks whether the user has voted on it,
 * keeping the article's vote count in step with that flag.
 */
package unnamed;

public class CommentItem extends CommentFeedItem {
    Article comment;
    boolean selected;

    CommentItem(Article comment) {
        this.comment = comment;
    }

    @Override
    public int getPosition() {
        return 1;
    }

    public final void setSelected(boolean selected) {
        // Only a real change moves the count: with voteCount 3, setSelected(true) gives 4, a
        // repeated call leaves 4, and setSelected(false) returns it to 3.
        if (this.selected != selected) {
            Article article;
            if (selected) {
                article = this.comment;
                article.voteCount++;
            } else {
                article = this.comment;
                article.voteCount--;
            }
            this.selected = selected;
        }
    }

    @Override
    public final Object getValue() {
        return this.comment;
    }
}
