/*
 * Contract for a handler that builds the adapter for one kind of category content item and
 * supplies recycler view settings from a StartPageBundle. accepts tells whether the handler can
 * take a given item.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public interface ItemHandler {
    ImpressionAdapter createItem(CategoryContentItem id, FeedRepository core,
            StartPageBundle bundle, int top);

    RecyclerView.RecycledViewPool getDecorations();

    void configure(StartPageBundle parts);

    boolean accepts(CategoryContentItem id);

    int getDefaultSpacing();

    ImpressionTypeListener getAdapter(StartPageBundle bundle);

    RecyclerView.ItemAnimator createLayoutManager(StartPageBundle bundle);

    RecyclerItemDecoration createDecoration(StartPageBundle bundle);
}
