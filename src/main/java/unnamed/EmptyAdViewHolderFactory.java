/*
 * Inflates the empty ad layout for rows whose view type is AdItemViewType.VIEW_TYPE, and returns
 * null for every other view type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public final class EmptyAdViewHolderFactory implements ViewHolderFactory2 {
    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (viewType != AdItemViewType.VIEW_TYPE) {
            return null;
        }
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view_empty, parent, false));
    }
}
