package unnamed;

/** Hears a long press on a comment's text: the row's menu is asked for. */
public interface CommentLongClickCallback {
    void onMoreClicked(BaseCommentViewHolder holder);
}
