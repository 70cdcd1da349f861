package unnamed;

import android.view.View;

/**
 * Told when a favorite tile of a grid is tapped or long pressed.
 */
public interface FavoriteClickListener {
    void onItemClick(FavoriteItem item);

    /** Returns true when the long press is consumed. */
    boolean onItemLongClick(View view, FavoriteItem item);
}
