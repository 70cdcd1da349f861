package unnamed;

import android.view.View;

/**
 * A comment list row holder: a row click goes to the click callback, a long press to the
 * long-click callback, and bindItem(FeedItem) binds the row's item.
 */
public class BaseCommentViewHolder extends BaseViewHolder {
    FeedItem item;

    public BaseCommentViewHolder(View itemView) {
        super(itemView);
    }

    public void bindCallbacks(final CommentClickCallback clickCallback) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.onItemClicked(BaseCommentViewHolder.this, v);
            }
        });
    }

    public void bindLongClick(final CommentLongClickCallback longClickCallback) {
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickCallback.onMoreClicked(BaseCommentViewHolder.this);
                return true;
            }
        });
    }

    @Override
    public void bindItem(ListItem listItem) {
        super.bindItem(listItem);
        bindItem((FeedItem) listItem);
    }

    public void bindItem(FeedItem feedItem) {
        item = feedItem;
    }
}
