/*
 * Binds a news card whose title prefers the item's source label and which shows the item's like
 * count in a count view. The cast in bind expects the bound data to be a NewsfeedArticleItem.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public abstract class CountViewHolder extends NewsViewHolder {

    public CountViewHolder(View view, ItemEventTracker itemEventTracker, AdapterContext adapterContext, boolean noHeader) {
        super(view, itemEventTracker, adapterContext, noHeader);
    }

    @Override
    protected String getTitle() {
        // An empty or null source label falls back to the superclass title.
        return !TextUtils.isEmpty(data.getSourceLabel()) ? data.getSourceLabel() : super.getTitle();
    }

    @Override
    public void bind(ListItem listNewsItem) {
        super.bind(listNewsItem);
        // Assumes the bound data is always a NewsfeedArticleItem.
        NewsfeedArticleItem newsItem = (NewsfeedArticleItem) data;
        if (countView != null) {
            // Only a positive count is written, formatted in the default locale. Zero or negative
            // hides the view (GONE) and leaves its text untouched.
            if (newsItem.getLikeCount() > 0) {
                countView.setText(String.format(Locale.getDefault(), "%d", newsItem.getLikeCount()));
            } else {
                countView.setVisibility(8);
            }
        }
    }

    @Override
    protected final int getFlags() {
        return super.getFlags() | 0x200;
    }

    @Override
    protected String getImageUrl(BindingData boundData, int targetWidth, int targetHeight) {
        // Uses the bound data's own sized image URL rather than any superclass choice.
        return boundData.getImageUrl(targetWidth, targetHeight);
    }
}
