package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collections;

/**
 * A feed page's header section: one row showing a layout, by default the feed header. It stands
 * alone while the feed loads (FeedHeaderSource) and above the content otherwise (FeedContentSource).
 * HeaderItem is the list row of the other list version.
 */
public final class FeedHeaderSection extends FixedItemList {
    public FeedHeaderSection() {
        this(R.layout.listitem_feed_header);
    }

    public FeedHeaderSection(final int layoutId) {
        super(Collections.<ListItem2>singletonList(new Row()), new ViewHolderFactory() {
            @Override
            public ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType) {
                return viewType != Row.VIEW_TYPE ? null : new ImpressionViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            }
        }, null);
    }

    static final class Row extends ListItem2 {
        static final int VIEW_TYPE = AppUtils.nextViewType();

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    }
}
