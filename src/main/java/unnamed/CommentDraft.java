/*
 * Immutable holder for a comment's title, text and user info, tied to the editing layout it was
 * created with.
 */
package unnamed;

import com.opera.android.bar.EditCommentLayout;

public final class CommentDraft {

    final EditCommentLayout layout;

    public final String title;

    public final String text;

    public final UserInfo userInfo;

    /**
     * The title field is filled from the commentId argument.
     */
    private CommentDraft(EditCommentLayout editCommentLayout, String commentId, String str2, UserInfo userInfo) {
        this.layout = editCommentLayout;
        this.title = commentId;
        this.text = str2;
        this.userInfo = userInfo;
    }

    /**
     * The trailing byte is unused; this public constructor only forwards to the private one.
     */
    public CommentDraft(EditCommentLayout editCommentLayout, String commentId, String str2, UserInfo userInfo, byte unused) {
        this(editCommentLayout, commentId, str2, userInfo);
    }
}
