/*
 * Supplies article rows for an observable list. Every item gets view type 0, and each row is
 * inflated from the article layout and wrapped in an ArticleViewHolder that receives the click
 * listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ArticleAdapter extends ObservableAdapter {
    private final ArticleListener listener;

    public ArticleAdapter(
            ObservableItemList<Video> items, LiveStatsListener
            listener1, ArticleListener listener2) {
        // The stats listener goes to the base adapter; only the article listener is kept here to
        // hand to each new holder.
        super(items, listener1);
        listener = listener2;
    }

    @Override
    public final int getItemType(Object item) {
        return 0;
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.article_list_item, parent, false);
        return new ArticleViewHolder(view, listener);
    }
}
