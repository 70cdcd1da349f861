package unnamed;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Makes the comment list's row holders by view type (the items' getPosition values): 1 comment,
 * 2 reply, 3 banner, 4 more replies, 5 section header, 0/6/8 empty rows; other types get null.
 */
final class CommentViewHolderFactory implements ViewHolderFactory2 {
    private final CommentClickCallback clickCallback;
    private final CommentLongClickCallback longClickCallback;
    private final ReplyListener replyListener;

    CommentViewHolderFactory(CommentClickCallback clickCallback,
                             CommentLongClickCallback longClickCallback, ReplyListener replyListener) {
        this.clickCallback = clickCallback;
        this.longClickCallback = longClickCallback;
        this.replyListener = replyListener;
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseCommentViewHolder holder;
        switch (viewType) {
            case 1:
                holder = new CommentViewHolder(LayoutInflater.from(new ContextThemeWrapper(
                        parent.getContext(), R.style.Comment)).inflate(R.layout.smart_discussion_item, parent, false));
                holder.bindLongClick(longClickCallback);
                break;
            case 2:
                ReplyViewHolder reply = new ReplyViewHolder(LayoutInflater.from(new ContextThemeWrapper(
                        parent.getContext(), R.style.ReplyOfComment)).inflate(R.layout.smart_discussion_item, parent, false));
                reply.bindLongClick(longClickCallback);
                reply.listener = replyListener;
                holder = reply;
                break;
            case 3:
                holder = new TopHeaderViewHolder(inflater.inflate(R.layout.smart_discussion_top_header_item, parent, false));
                break;
            case 4:
                holder = new ExpandViewHolder(inflater.inflate(R.layout.comment_expand_item, parent, false));
                break;
            case 5:
                holder = new HeaderViewHolder(inflater.inflate(R.layout.comment_sort_label, parent, false));
                break;
            case 0:
            case 6:
            case 8:
                holder = new EmptyCommentViewHolder(inflater.inflate(viewType == 0
                        ? R.layout.smart_discussion_empty_item : R.layout.comment_spacer_item, parent, false));
                break;
            default:
                return null;
        }
        holder.bindCallbacks(clickCallback);
        return holder;
    }
}
