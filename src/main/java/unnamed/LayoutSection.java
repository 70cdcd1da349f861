package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collections;

/**
 * A section of one row inflated from a layout, such as a progress row at the end of a list. The
 * layout id is the row's view type.
 */
public final class LayoutSection extends FixedItemList {
    public LayoutSection(final int layoutId) {
        super(Collections.<ListItem2>singletonList(new ListItem2() {
            @Override
            public int getViewType() {
                return layoutId;
            }
        }), new ViewHolderFactory() {
            @Override
            public ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType) {
                return viewType == layoutId
                        ? new ImpressionViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false))
                        : null;
            }
        }, null);
    }
}
