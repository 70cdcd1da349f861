package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.dragndrop.DragAreaDropButton;

/**
 * Runs the drag of an item picked up from a view (a grid or list) by a long press: the touches
 * that follow on the picked view move it, tell its listener when the pointer enters or leaves the
 * attached view, and end it. The container shows the dragged view.
 */
public final class ContextMenuHelper implements View.OnTouchListener {
    public DragListener listener;
    private final View view;
    public final DragContainer container;
    private View dragged;
    private Object data;
    private boolean inside;
    private final Rect bounds = new Rect();
    private final int[] location = new int[2];

    private ContextMenuHelper(View view, DragContainer container) {
        this.view = view;
        this.container = container;
    }

    public static ContextMenuHelper attach(View view, DragContainer container) {
        return new ContextMenuHelper(view, container);
    }

    /** Starts dragging data, picked up from source (a child of the attached view). */
    public void startDrag(View source, Object item) {
        if (dragged != null) endDrag();
        dragged = source;
        data = item;
        inside = true;
        source.setOnTouchListener(this);
        source.getLocationOnScreen(location);
        if (listener != null) {
            listener.onDragStart(this, item, source, location[0] + source.getWidth() / 2f,
                    location[1] + source.getHeight() / 2f);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v != dragged) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                view.getLocationOnScreen(location);
                bounds.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
                boolean nowInside = bounds.contains((int) event.getRawX(), (int) event.getRawY());
                if (listener != null) {
                    if (nowInside != inside) {
                        if (nowInside) listener.onDragEnter(this, data, dragged);
                        else listener.onDragExit(this, data, dragged);
                    }
                    if (nowInside) listener.onDragMove(this, data, dragged, event.getRawX(), event.getRawY());
                }
                inside = nowInside;
                return true;
            case MotionEvent.ACTION_UP:
                // A drop on a shown drop button (trash can, pen) goes to the button's target once
                // the drag has ended.
                DragAreaDropButton button = dropButtonAt(view.getRootView(), (int) event.getRawX(), (int) event.getRawY());
                Object dropped = data;
                endDrag();
                if (button != null && button.target != null) button.target.onDrop(dropped, button.action);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (inside && listener != null) listener.onDragExit(this, data, dragged);
                endDrag();
                return true;
            default:
                return true;
        }
    }

    private DragAreaDropButton dropButtonAt(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof DragAreaDropButton) {
            v.getLocationOnScreen(location);
            bounds.set(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
            return bounds.contains(x, y) ? (DragAreaDropButton) v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DragAreaDropButton button = dropButtonAt(((ViewGroup) v).getChildAt(i), x, y);
                if (button != null) return button;
            }
        }
        return null;
    }

    private void endDrag() {
        View source = dragged;
        Object item = data;
        dragged = null;
        data = null;
        source.setOnTouchListener(null);
        if (listener != null) listener.onDragEnd(this, item, source);
    }

    /** Ends a running drag and stops listening. */
    public void detach() {
        if (dragged != null) endDrag();
        listener = null;
    }
}
