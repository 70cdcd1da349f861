/*
 * Base card holder for news articles. It prefers the article headline as the subtitle and loads
 * the card image only when the item returns a URL for the requested size. After the base binding,
 * it shows the article's index in the count view when that index is positive.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public abstract class BaseNewsViewHolder extends BaseCardViewHolder {
    public BaseNewsViewHolder(View itemView, ContextEventHandler contextHandler,
                              ItemBindListener bindListener, boolean publishTimeVisible) {
        super(itemView, contextHandler, bindListener, publishTimeVisible);
    }

    @Override
    protected String getSubtitle() {
        // Falls back to the base subtitle when the headline is null or empty.
        return TextUtils.isEmpty(item.getHeadline()) ? super.getSubtitle() : item.getHeadline();
    }

    @Override
    protected void loadImage(FeedItemBase item, int desiredWidth, int minHeight) {
        String url = item.getImageUrl(desiredWidth, minHeight);
        // A null URL leaves the image view untouched.
        if (url != null) {
            imageView.loadImage(url, desiredWidth, minHeight, 512);
        }
    }

    @Override
    public void onBind(ListItem2 item) {
        super.onBind(item);
        final NewsItemModel newsItem = (NewsItemModel) this.item;
        if (countView != null) {
            // An index of 3 shows "3". Zero or a negative index hides the view and frees its
            // layout space.
            if (newsItem.getIndex() > 0) {
                countView.setText(String.format(Locale.getDefault(), "%d", newsItem.getIndex()));
                countView.setVisibility(View.VISIBLE);
            } else {
                countView.setVisibility(View.GONE);
            }
        }
    }
}
