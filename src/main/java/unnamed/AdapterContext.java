package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Told each time a feed holder binds a list item inside a RecyclerView.
 */
public interface AdapterContext {
    void onBind(RecyclerView view, ListItem item);
}
