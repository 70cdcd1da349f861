/*
 * Wraps a feed view holder so it can sit in this list. Binding passes the WrapperItem's payload to
 * the wrapped holder, and attaching to or detaching from a RecyclerView is forwarded to it as
 * well.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

final class FeedRowViewHolder extends ImpressionViewHolder {
    private final BaseViewHolder feed;
    private final int marginPx;

    FeedRowViewHolder(BaseViewHolder feed) {
        super(feed.view);
        this.feed = feed;
        // The dimension resource is read once here and reused for every padding call.
        this.marginPx = feed.view.getContext().getResources().getDimensionPixelSize(2131492972);
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        // The bottom padding is always replaced by that fixed size; the other sides pass through.
        super.setPadding(left, top, right, this.marginPx);
    }

    @Override
    public final void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        this.feed.onAttached();
    }

    @Override
    protected final void onBind(ListItem2 item) {
        super.onBind(item);
        // The cast requires every bound item to be a WrapperItem.
        this.feed.bind(((WrapperItem) item).payload);
    }

    @Override
    public final void unsetRecyclerView(RecyclerView recyclerView) {
        super.unsetRecyclerView(recyclerView);
        this.feed.onDetached();
    }
}
