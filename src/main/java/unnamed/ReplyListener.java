package unnamed;

/** Hears the reply button of a reply row. */
public interface ReplyListener {
    void onReplyClicked(ReplyViewHolder holder);
}
