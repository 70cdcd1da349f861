package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * The nested, horizontally scrolling list of a section item.
 */
final class SectionRecyclerView extends RecyclerView {
    SectionRecyclerView(Context context) {
        super(context);
    }
}
