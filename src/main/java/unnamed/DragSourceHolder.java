package unnamed;

import android.view.View;

/**
 * Passes a drag on to its delegate only when the filter takes the dragged data.
 */
public final class DragSourceHolder<T extends DragListener> implements DragListener {
    public final T delegate;
    private final ObjectFilter<Object> filter;

    private DragSourceHolder(T delegate, ObjectFilter<Object> filter) {
        this.delegate = delegate;
        this.filter = filter;
    }

    public static <T extends DragListener> DragSourceHolder<T> create(T delegate, ObjectFilter<Object> filter) {
        return new DragSourceHolder<>(delegate, filter);
    }

    @Override
    public void onDragStart(ContextMenuHelper helper, Object data, View view, float rx, float ry) {
        if (filter.accept(data)) delegate.onDragStart(helper, data, view, rx, ry);
    }

    @Override
    public void onDragEnter(ContextMenuHelper helper, Object data, View view) {
        if (filter.accept(data)) delegate.onDragEnter(helper, data, view);
    }

    @Override
    public void onDragExit(ContextMenuHelper helper, Object data, View view) {
        if (filter.accept(data)) delegate.onDragExit(helper, data, view);
    }

    @Override
    public void onDragMove(ContextMenuHelper helper, Object data, View view, float rx, float ry) {
        if (filter.accept(data)) delegate.onDragMove(helper, data, view, rx, ry);
    }

    @Override
    public void onDragUpdate(ContextMenuHelper helper, Object data, View view, float rx, float ry) {
        if (filter.accept(data)) delegate.onDragUpdate(helper, data, view, rx, ry);
    }

    @Override
    public void onDragEnd(ContextMenuHelper helper, Object data, View view) {
        if (filter.accept(data)) delegate.onDragEnd(helper, data, view);
    }
}
