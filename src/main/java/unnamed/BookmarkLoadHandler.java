package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Drag of a bookmark row (picked up by a long press) within its folder: dropped on another row of
 * the folder, it takes that row's place in the folder. current is the row being dragged.
 */
final class BookmarkLoadHandler implements DragListener {
    private final BookmarksFragment fragment;
    private final DragContainer container;
    BookmarkItem current;
    private float lastX;
    private float lastY;

    BookmarkLoadHandler(BookmarksFragment fragment, DragContainer container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onDragStart(ContextMenuHelper helper, Object data, View view, float rx, float ry) {
        current = (BookmarkItem) data;
        onDragMove(helper, data, view, rx, ry);
    }

    @Override
    public void onDragEnter(ContextMenuHelper helper, Object data, View view) {
    }

    @Override
    public void onDragExit(ContextMenuHelper helper, Object data, View view) {
    }

    @Override
    public void onDragMove(ContextMenuHelper helper, Object data, View view, float rx, float ry) {
        lastX = rx;
        lastY = ry;
        if (container != null) {
            container.updateRunnable.run();
        }
    }

    @Override
    public void onDragUpdate(ContextMenuHelper helper, Object data, View view, float rx, float ry) {
        onDragMove(helper, data, view, rx, ry);
    }

    @Override
    public void onDragEnd(ContextMenuHelper helper, Object data, View view) {
        BookmarkItem dragged = current;
        current = null;
        ListView list = fragment.getListView();
        int[] origin = new int[2];
        list.getLocationOnScreen(origin);
        int position = list.pointToPosition((int) lastX - origin[0], (int) lastY - origin[1]);
        if (dragged == null || position == AbsListView.INVALID_POSITION) {
            return;
        }
        BookmarkItem target = fragment.getBookmarkAdapter().getItemAt(position);
        if (target.type == BookmarkItemType.NORMAL && target != dragged
                && target.bookmark.parent == dragged.bookmark.parent && dragged.bookmark.parent != null) {
            dragged.bookmark.parent.moveChild(dragged.bookmark, target.bookmark.index);
            fragment.getBookmarkModel().save();
        }
    }
}
