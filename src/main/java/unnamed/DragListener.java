package unnamed;

import android.view.View;

/**
 * Told of a drag that a ContextMenuHelper runs: data is what is dragged, view the view it was
 * picked up from, rx and ry the pointer in screen coordinates.
 */
public interface DragListener {
    void onDragStart(ContextMenuHelper helper, Object data, View view, float rx, float ry);

    void onDragEnter(ContextMenuHelper helper, Object data, View view);

    void onDragExit(ContextMenuHelper helper, Object data, View view);

    void onDragMove(ContextMenuHelper helper, Object data, View view, float rx, float ry);

    void onDragUpdate(ContextMenuHelper helper, Object data, View view, float rx, float ry);

    void onDragEnd(ContextMenuHelper helper, Object data, View view);
}
