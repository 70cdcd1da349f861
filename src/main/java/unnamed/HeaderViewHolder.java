/*
 * Binds a SortHeader row to its label view, showing the hot or latest string for the labels "hot"
 * and "latest". Any other label leaves whatever text the recycled view already held.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class HeaderViewHolder extends BaseCommentViewHolder
{
    private final TextView contentTextView;

    HeaderViewHolder(View itemView)
    {
        super(itemView);
        contentTextView = (TextView) itemView.findViewById(R.id.article_feed_header_label);
    }

    @Override
    public final void bindItem(FeedItem item)
    {
        super.bindItem(item);
        // Throws ClassCastException if the adapter binds any other row type to this holder.
        SortHeader header = (SortHeader) item;
        if ("hot".equals(header.label))
        {
            contentTextView.setText(R.string.article_hot);
        } else if ("latest".equals(header.label))
        {
            contentTextView.setText(R.string.article_latest);
        }
    }
}
