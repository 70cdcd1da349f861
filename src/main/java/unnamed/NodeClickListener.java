package unnamed;

import android.view.View;

/**
 * Classes that want to provide callback functions for the click events of
 * node views should implement this interface.
 */
public interface NodeClickListener {
    void onNodeClick(BookmarkTreeNode node);

    /**
     * The return value is passed back from onLongClick. Return true to consume the long click.
     */
    boolean onNodeLongClick(View view, BookmarkTreeNode node);
}
