package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Base of the app's RecyclerView item decorations (spacing, dividers).
 */
public abstract class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
}
