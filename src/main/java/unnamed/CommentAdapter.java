/*
 * Turns the rows of a FeedModel into RecyclerView views. Each item's getPosition() value serves as
 * the view type, onCreateViewHolder inflates a matching holder, and onBindViewHolder hands the
 * item to that holder. The owning fragment sets the three callback fields. They are wired into a
 * holder only when it is created, so holders created before a field is assigned keep whatever was
 * set at that time.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

final class CommentAdapter extends RecyclerView.Adapter<BaseCommentViewHolder> {
    /**
     * Applied to every holder type in onCreateViewHolder; while null, new holders get no click
     * handling.
     */
    CommentClickCallback clickCallback;
    CommentLongClickCallback longClickCallback;
    ReplyListener replyListener;
    private final FeedModel commentList;

    CommentAdapter(FeedModel commentList) {
        this.commentList = commentList;
    }

    @Override
    public final int getItemCount() {
        return this.commentList.getItemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        // Items report their view type through getPosition(); CommentItem returns 1 and SortHeader
        // returns 5.
        return this.commentList.getItem(position).getPosition();
    }

    @Override
    public final BaseCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCommentViewHolder viewHolder = null;
        ContextThemeWrapper themedContext;
        switch (viewType) {
            case 1:
                // Types 1 and 2 share one layout, and only the theme wrapper differs, so the style
                // alone sets comment rows apart from reply rows.
                themedContext = new ContextThemeWrapper(parent.getContext(), R.style.Comment);
                viewHolder = new CommentViewHolder(LayoutInflater.from(themedContext).inflate(R.layout.smart_discussion_item, parent, false));
                if (this.longClickCallback != null) {
                    viewHolder.bindLongClick(this.longClickCallback);
                    break;
                }
                break;
            case 2:
                themedContext = new ContextThemeWrapper(parent.getContext(), R.style.ReplyOfComment);
                viewHolder = new ReplyViewHolder(LayoutInflater.from(themedContext).inflate(R.layout.smart_discussion_item, parent, false));
                if (this.longClickCallback != null) {
                    viewHolder.bindLongClick(this.longClickCallback);
                }
                if (this.replyListener != null) {
                    ((ReplyViewHolder) viewHolder).listener = this.replyListener;
                    break;
                }
                break;
            case 3:
                viewHolder = new TopHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.smart_discussion_top_header_item, parent, false));
                break;
            case 4:
                viewHolder = new ExpandViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_expand_item, parent, false));
                break;
            case 5:
                viewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_sort_label, parent, false));
                break;
            // Any view type other than 1 to 5 falls back to the empty-state holder.
            default:
                viewHolder = new EmptyCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.smart_discussion_empty_item, parent, false));
                break;
        }
        // Click wiring comes after the switch, so every holder type, including headers and the
        // empty row, gets the same callback.
        if (this.clickCallback != null) {
            viewHolder.bindCallbacks(this.clickCallback);
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(BaseCommentViewHolder holder, int position) {
        holder.bindItem(this.commentList.getItem(position));
    }
}
