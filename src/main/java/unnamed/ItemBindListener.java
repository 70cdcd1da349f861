package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Told each time a feed holder binds an item inside a RecyclerView.
 */
public interface ItemBindListener {
    void onItemBind(RecyclerView recyclerView, ListItem2 item);
}
