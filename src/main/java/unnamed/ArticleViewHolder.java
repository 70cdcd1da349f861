/*
 * Shows one article card. bind copies title, summary, date and image URL from the item into views
 * that the constructor looks up once, and a tap reports the bound URL to the listener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.AsyncImageView;

public final class ArticleViewHolder extends BaseCardHolder {
    private final TextView titleView;
    private final TextView summaryView;
    private final TextView dateView;
    private final AsyncImageView imageView;
    final ArticleListener listener;

    /**
     * Holds the URL of the item bound last. The click handler reads this field at tap time, so a
     * recycled holder reports the article it currently shows.
     */
    String articleUrl;

    public ArticleViewHolder(View itemView, ArticleListener listener1) {
        super(itemView);
        listener = listener1;
        titleView = (TextView) itemView.findViewById(R.id.title);
        summaryView = (TextView) itemView.findViewById(R.id.summary);
        dateView = (TextView) itemView.findViewById(R.id.date);
        imageView = (AsyncImageView) itemView.findViewById(R.id.image);
    }

    @Override
    public final void bind(Object data) {
        super.bind(data);

        final Video v = (Video) data;
        titleView.setText(v.title);
        summaryView.setText(v.summary);
        dateView.setText(v.date);
        imageView.setImageUrl(v.imageUrl);
        articleUrl = v.url;

        // Each bind installs a fresh click listener, which replaces the previous one on the same
        // item view.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.onArticleClick(articleUrl);
            }
        });
    }
}
