/*
 * Makes subscribe-style view holders for the three NewsVideoItem video types and returns null for
 * any other type; each holder gets null or false for all of its extra arguments.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class ViewHolderFactory4 implements ViewHolderFactory2 {
    private ViewHolderFactory4() {}

    /**
     * The byte parameter is unused and only forwards to the private constructor.
     */
    ViewHolderFactory4(byte ignored) {
        this();
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent,
                                                 int viewType) {
        BaseViewHolder viewHolder = null;
        if (viewType == NewsVideoItem.TYPE_SQUARE
            || viewType == NewsVideoItem.TYPE_PORTRAIT
            || viewType == NewsVideoItem.TYPE_LANDSCAPE) {
            View itemView =
                LayoutInflater.from(parent.getContext())
                              .inflate(R.layout.subscribe_list_item, parent, false);
            viewHolder =
                new SubscribeViewHolder(itemView, null, null, null, null, false, false, false,
                                        false, false);
        }
        return viewHolder;
    }
}
