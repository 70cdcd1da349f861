package com.opera.android.favorites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EntryState;
import unnamed.FavoriteAdapter;
import unnamed.FavoriteClickListener;
import unnamed.FavoriteGridDataObserver;
import unnamed.FavoriteGridLayoutUpdater;
import unnamed.FavoriteItem;
import unnamed.FavoriteItemSlot;
import unnamed.FavoriteManager;
import unnamed.FavoritesAdapter;
import unnamed.FavoritesController;
import unnamed.GridMetrics;
import unnamed.Panel;
import unnamed.ScrollableList;

/**
 * Grid of favorite tiles over a FavoritesAdapter, row by row with the columns of GridMetrics.
 * Hidden items take no slot. While a tile is dragged, the dragged item is shown at the slot under
 * the pointer; dropping it on the middle of another tile hands both to FavoriteManager.moveItem
 * (which makes or fills a folder), elsewhere it moves the item to that slot.
 */
public class FavoriteGridView extends ViewGroup implements FavoriteClickListener, Panel {
    public FavoritesAdapter adapter;
    public FavoriteClickListener clickListener;
    public FavoritesController controller;
    public Runnable pendingRunnable;
    public ScrollableList scrollContainer;
    public boolean detached = true;
    /** Adapter position of the dragged item, or -1. */
    public int dragPosition = -1;

    private final GridMetrics metrics;
    private final FavoriteAdapter viewFactory;
    private final FavoriteGridDataObserver dataObserver = new FavoriteGridDataObserver(this);
    private final FavoriteGridLayoutUpdater layoutUpdater = new FavoriteGridLayoutUpdater(this, (byte) 0);
    private final Map<View, ViewPropertyAnimator> animators = new HashMap<>();
    private final List<FavoriteItemSlot> slots = new ArrayList<>();
    private final int[] location = new int[2];
    private int dropSlot = -1;
    private boolean dropOnItem;
    private int rowHeight;
    private View emptyView;

    public FavoriteGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        metrics = new GridMetrics(getResources());
        metrics.readAttributes(context, attrs);
        viewFactory = new FavoriteAdapter(metrics.attrResId);
        viewFactory.listener = this;
    }

    public final void setAdapter(FavoritesAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
            adapter.removeListener(layoutUpdater);
            for (int i = 0; i < getChildCount(); i++) adapter.recycleView(getChildAt(i));
        }
        removeAllViews();
        reset();
        adapter = newAdapter;
        if (adapter != null) {
            adapter.viewFactory = viewFactory;
            adapter.registerDataSetObserver(dataObserver);
            adapter.addListener(layoutUpdater);
        }
        requestLayout();
    }

    /** Drops the drag state and ends the tile animations. */
    public final void reset() {
        dragPosition = -1;
        dropSlot = -1;
        dropOnItem = false;
        for (ViewPropertyAnimator animator : new ArrayList<>(animators.values())) animator.cancel();
        animators.clear();
    }

    public final int getItemCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The shown items, each with its slot. */
    public final List<FavoriteItemSlot> getSlots() {
        return new ArrayList<>(slots);
    }

    public static ViewPropertyAnimator getChildAnimator(FavoriteGridView grid, View child) {
        return grid.animators.get(child);
    }

    @Override
    public final void onItemClick(FavoriteItem item) {
        if (clickListener != null) clickListener.onItemClick(item);
    }

    @Override
    public final boolean onItemLongClick(View view, FavoriteItem item) {
        return clickListener != null && clickListener.onItemLongClick(view, item);
    }

    public final void onInsetsChanged(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    /** Pointer at raw screen coordinates while dragging. */
    public final void moveDrag(float rawX, float rawY) {
        if (dragPosition < 0 || slots.isEmpty()) return;
        getLocationOnScreen(location);
        float x = rawX - location[0] - getPaddingLeft(), y = rawY - location[1] - getPaddingTop();
        int stride = metrics.getItemStride(1), rowStride = rowHeight + metrics.itemPadding;
        int columns = GridMetrics.getColumnCount(getResources());
        int column = Math.max(0, Math.min(columns - 1, (int) (x / Math.max(1, stride))));
        int row = Math.max(0, (int) (y / Math.max(1, rowStride)));
        int slot = Math.min(row * columns + column, slots.size() - 1);
        // The middle half of a tile is a drop on that tile, the rest a drop between tiles.
        float inX = x - column * stride, inY = y - row * rowStride;
        boolean onItem = inX > metrics.itemSize / 4f && inX < metrics.itemSize * 3 / 4f
                && inY > rowHeight / 4f && inY < rowHeight * 3 / 4f;
        if (slot != dropSlot || onItem != dropOnItem) {
            dropSlot = slot;
            dropOnItem = onItem;
            requestLayout();
        }
    }

    public final void updateDrag(Object data, float rawX, float rawY) {
        moveDrag(rawX, rawY);
    }

    /** The scroll container moved under a dragged tile: find the slot under it again. */
    public final void updateDragScroll(int l, int t, View dragView) {
        if (dragView == null) return;
        dragView.getLocationOnScreen(location);
        moveDrag(location[0] + dragView.getWidth() / 2f, location[1] + dragView.getHeight() / 2f);
    }

    public final void endDrag(Object data) {
        FavoriteItem item = (FavoriteItem) data;
        FavoriteItem target = dropSlot >= 0 && dropSlot < slots.size() ? slots.get(dropSlot).item : null;
        // The add tile is never moved.
        if (target == item && !dropOnItem && adapter != null && dragPosition >= 0 && !adapter.isAddItem(item)) {
            target = displacedItem(item);
        }
        if (adapter != null && dragPosition >= 0 && target != null && target != item) {
            if (dropOnItem && !adapter.isAddItem(target)) {
                FavoriteManager.getInstance().moveItem(item, target);
            } else {
                adapter.moveItemToPosition(item, Math.min(adapter.getPositionOf(viewFor(target)), adapter.getLastPosition()));
            }
        }
        item.setDisplayMode(EntryState.NORMAL);
        if (adapter != null) adapter.enableAddItem();
        dragPosition = -1;
        dropSlot = -1;
        dropOnItem = false;
        requestLayout();
    }

    /** The item the dragged one took the slot of, as the slots show it at dropSlot. */
    private FavoriteItem displacedItem(FavoriteItem item) {
        if (dropSlot + 1 < slots.size()
                && adapter.getPositionOf(viewFor(slots.get(dropSlot + 1).item)) < dragPosition) {
            return slots.get(dropSlot + 1).item;
        }
        if (dropSlot > 0 && adapter.getPositionOf(viewFor(slots.get(dropSlot - 1).item)) > dragPosition) {
            return slots.get(dropSlot - 1).item;
        }
        return item;
    }

    private View viewFor(FavoriteItem item) {
        for (int i = 0; i < getChildCount(); i++) {
            if (viewFactory.getItemAt(getChildAt(i)) == item) return getChildAt(i);
        }
        return null;
    }

    /** Binds a view to each adapter item, reusing the view an item had. */
    private void syncChildren() {
        Map<FavoriteItem, View> old = new HashMap<>();
        for (int i = 0; i < getChildCount(); i++) old.put(viewFactory.getItemAt(getChildAt(i)), getChildAt(i));
        removeAllViewsInLayout();
        for (int i = 0; i < getItemCount(); i++) {
            View child = adapter.getView(i, old.remove((FavoriteItem) adapter.getItem(i)), this);
            addViewInLayout(child, -1, child.getLayoutParams() != null ? child.getLayoutParams()
                    : generateDefaultLayoutParams(), true);
        }
        for (View view : old.values()) {
            animators.remove(view);
            adapter.recycleView(view);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adapter != null) syncChildren();
        metrics.computeLayout(getPaddingLeft() + getPaddingRight(), false);
        int childWidth = MeasureSpec.makeMeasureSpec(metrics.itemSize, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        slots.clear();
        rowHeight = 0;
        FavoriteItem dragged = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            FavoriteItem item = viewFactory.getItemAt(child);
            boolean hidden = item.displayMode == EntryState.HIDDEN;
            child.setVisibility(hidden ? GONE : item.displayMode == EntryState.DRAGGED ? INVISIBLE : VISIBLE);
            if (hidden) continue;
            child.measure(childWidth, childHeight);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i == dragPosition) dragged = item;
            slots.add(new FavoriteItemSlot(item, slots.size()));
        }
        // While dragging between tiles, the dragged item is shown at the slot under the pointer.
        if (dragged != null && dropSlot >= 0 && !dropOnItem) {
            for (int s = 0; s < slots.size(); s++) {
                if (slots.get(s).item == dragged) {
                    slots.remove(s);
                    break;
                }
            }
            slots.add(Math.min(dropSlot, slots.size()), new FavoriteItemSlot(dragged, 0));
            for (int s = 0; s < slots.size(); s++) slots.set(s, new FavoriteItemSlot(slots.get(s).item, s));
        }
        int columns = GridMetrics.getColumnCount(getResources());
        int rows = (slots.size() + columns - 1) / columns;
        int height = getPaddingTop() + getPaddingBottom() + rows * rowHeight + Math.max(0, rows - 1) * metrics.itemPadding;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        if (pendingRunnable != null) {
            Runnable runnable = pendingRunnable;
            pendingRunnable = null;
            post(runnable);
        }
    }

    /** Shown in place of the grid while the adapter has no items. */
    public final void setEmptyView(View view) {
        emptyView = view;
        requestLayout();
    }

    /** Public so the page's scroll view can pass its scroll on. */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (emptyView != null) emptyView.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
        int columns = GridMetrics.getColumnCount(getResources());
        for (FavoriteItemSlot slot : slots) {
            View child = viewFor(slot.item);
            int left = getPaddingLeft() + metrics.getItemStride(slot.index % columns);
            int top = getPaddingTop() + (slot.index / columns) * (rowHeight + metrics.itemPadding);
            int oldLeft = child.getLeft(), oldTop = child.getTop();
            boolean moved = child.getWidth() > 0 && (oldLeft != left || oldTop != top);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            if (moved) animateFrom(child, oldLeft - left, oldTop - top);
        }
    }

    /** Slides a tile from its old place to its new one. */
    private void animateFrom(final View child, int dx, int dy) {
        child.setTranslationX(child.getTranslationX() + dx);
        child.setTranslationY(child.getTranslationY() + dy);
        ViewPropertyAnimator animator = child.animate().translationX(0).translationY(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                animators.remove(child);
            }
        });
        animators.put(child, animator);
    }
}
