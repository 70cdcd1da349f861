/*
 * Builds FeedRowViewHolder rows around an ArticleViewHolder for the WrapperItem view type, giving
 * each the data source's provider.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

final class FeedRowViewHolderFactory implements ViewHolderFactory {
    private final ArticleSource dataSource;

    FeedRowViewHolderFactory(ArticleSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Other view types return null.
        if (viewType != WrapperItem.VIEW_TYPE) {
            return null;
        }
        return new FeedRowViewHolder(new ArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903222, parent, false), this.dataSource.provider));
    }
}
