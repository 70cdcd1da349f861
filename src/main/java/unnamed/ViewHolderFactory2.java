package unnamed;

import android.view.ViewGroup;

/**
 * Creates the holder for one view type of a feed list, or null when it does not handle the type.
 */
public interface ViewHolderFactory2 {
    BaseViewHolder createViewHolder(ViewGroup parent, int viewType);
}
