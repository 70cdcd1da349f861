/*
 * Creates an impression-aware holder for a parent and a view type.
 */
package unnamed;

import android.view.ViewGroup;

public interface ViewHolderFactory {
    ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType);
}
