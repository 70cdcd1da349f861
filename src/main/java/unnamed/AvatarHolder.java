/*
 * Holds a category header showing its icon, title and source label. Binding uses the item's cached
 * category info when present; otherwise it asks the component to load it and caches the result on
 * the item. Once the icon image loads, the theme switches to the counted colors. Recycling clears
 * the image and its listener and restores the default theme.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.StylingTextView;

public final class AvatarHolder extends ImpressionViewHolder {
    AsyncImageView image;
    private StylingTextView sourceView;
    private TextView titleView;

    AvatarHolder(View itemView) {
        super(itemView);
        this.image = (AsyncImageView) itemView.findViewById(R.id.channel_category_icon);
        this.titleView = (TextView) itemView.findViewById(R.id.featured_title);
        this.sourceView = (StylingTextView) itemView.findViewById(R.id.news_source);
        this.sourceView.setOnClickListener(new AvatarClickListener(this));
        // Starts in the uncounted theme until an icon has loaded.
        applyTheme(false);
    }

    /**
     * The counted theme tints the icon and uses the counted text color; otherwise the tint is
     * cleared. One color goes to the title, the source text and the source drawable, so all three
     * always match.
     */
    final void applyTheme(boolean counted) {
        Context context = this.image.getContext();
        int color;
        if (counted) {
            this.image.setColorFilter(ContextCompat.getColor(context, R.color.trending_counted_icon));
            color = ContextCompat.getColor(context, R.color.trending_counted_text);
        } else {
            this.image.clearColorFilter();
            color = ContextCompat.getColor(context, R.color.trending_header_text);
        }
        this.titleView.setTextColor(color);
        this.sourceView.setTextColor(color);
        this.sourceView.setDrawableTint(ColorStateList.valueOf(color));
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
    }

    @Override
    public final void onBind(ListItem2 item) {
        ArticleItem articleItem = (ArticleItem) item;
        // For a non-null result the callback sets the image listener and URL; a null result leaves
        // the image empty.
        ResultCallback callback = new AvatarLoadCallback(this);
        if (articleItem.loadedArticle != null) {
            callback.onResult(articleItem.loadedArticle);
        } else {
            articleItem.loader.loadCategoryInfo(articleItem.article.categoryId, new ArticleItemLoadCallback(articleItem, callback));
        }
        this.titleView.setText(articleItem.article.title);
    }

    @Override
    public final void onRecycled() {
        super.onRecycled();
        this.image.clearImage();
        // Detaches the load callback set during bind, so it does not stay on the view once the
        // view is reused.
        this.image.loadListener = null;
        applyTheme(false);
    }
}
