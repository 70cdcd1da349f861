/*
 * Shows a heading above a vertical nested RecyclerView of related articles. Each bind builds a new
 * FeedSourceAdapter over the item's group, the group's view holder factory, and a new ItemHost
 * that wraps the group's host. Unbind sets the adapter to null, so the nested list gives up its
 * item views.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public final class RelatedNewsViewHolder extends BaseViewHolder {

    private TextView titleView;
    private RecyclerView articleList;

    RelatedNewsViewHolder(View itemView) {
        super(itemView);

        this.titleView = (TextView) itemView.findViewById(R.id.title);
        this.articleList = (RecyclerView) itemView.findViewById(R.id.article_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(),
                LinearLayoutManager.VERTICAL,
                false);
        // The layout manager recycles its children when the RecyclerView is detached from the
        // window, returning their views to the pool.
        layoutManager.setRecycleChildrenOnDetach(true);
        articleList.setLayoutManager(layoutManager);
    }

    @Override
    public final void bindItem(ListItem listItem) {
        RelatedNewsItem item = (RelatedNewsItem) listItem;
        this.titleView.setText(item.title);
        RelatedArticleGroup adapter = item.items;
        // A new adapter is built on every bind, so nothing carries over from the previous item.
        FeedSourceAdapter flatAdapter = new FeedSourceAdapter(adapter,
                adapter.getViewHolderFactory(),
                new ItemHost(adapter.host, null));
        this.articleList.setAdapter(flatAdapter);
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();

        this.articleList.setAdapter((RecyclerView.Adapter) null);
    }

    @Override
    public final void applyMargins(int left, int top, int right, int bottom) {
    }
}
