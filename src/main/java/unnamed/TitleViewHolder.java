/*
 * Count card holder that, after the normal bind, hides the title view when its text is empty and
 * shows it otherwise.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class TitleViewHolder extends CountViewHolder {

    public TitleViewHolder(View view, ItemEventTracker itemEventTracker, AdapterContext adapterContext) {
        super(view, itemEventTracker, adapterContext, false);
    }

    @Override
    public final void bind(ListItem listNewsItem) {
        super.bind(listNewsItem);
        titleView.setVisibility(TextUtils.isEmpty(titleView.getText()) ? 8 : 0);
    }
}
