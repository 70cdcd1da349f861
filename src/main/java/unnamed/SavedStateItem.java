/*
 * List item carrying a nested adapter and a slot for its saved view state; all instances share one
 * view type generated at class load.
 */
package unnamed;

import android.os.Parcelable;

final class SavedStateItem extends ListItem2 {

    public static final int VIEW_TYPE = AppUtils.generateViewType();
    public final RecyclerAdapter<ImpressionViewHolder> itemHolder;
    public Parcelable savedState;

    public SavedStateItem(RecyclerAdapter<ImpressionViewHolder> itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }
}
