/*
 * Drives drag-and-drop on a FavoriteGridView. EdgeScrollHandler supplies edge scrolling over the
 * ListenerRegistry, and a SwipeDetector turns other drag movement into swipes that the grid
 * handles. The constructor links the grid to scrollView and registers with it; reset undoes that
 * registration. Callers run highlightEntry at drag start, dragEntry and handleTouch while moving,
 * and dropEntry or resetTouch at the end.
 */
package unnamed;

import com.opera.android.favorites.FavoriteGridView;

public final class FavoriteGridController extends EdgeScrollHandler<ListenerRegistry> implements
        SwipeListener, Panel {
    private final FavoriteGridView gridView;
    private final SwipeDetector gestureHandler;

    public FavoriteGridController(FavoriteGridView gridView, ListenerRegistry listeners) {
        super(gridView.getContext(), gridView.getResources(), listeners, gridView,
                new EdgeScrollAnimator(new ScrollStepListener() {
                    // Looked up once on first use and cached; while the root view has no overlay
                    // it stays null and only the posting is skipped.
                    private OverlayView overlay;

                    @Override
                    public final void scrollBy(int i) {
                        // Vertical only: each step goes to the y argument.
                        listeners.smoothScrollBy(0, i);
                        if (this.overlay == null) {
                            this.overlay = (OverlayView) gridView.getRootView().findViewById(R.id.overlay_view);
                        }
                        if (this.overlay != null) {
                            this.overlay.post(this.overlay.scrollRunnable);
                        }
                    }
                }));
        this.gridView = gridView;
        this.gestureHandler = SwipeDetector.createDefault(this, this.gridView);
        this.gridView.scrollContainer = this.scrollView;
        this.scrollView.register(this);
    }

    @Override
    public final void reset() {
        this.gestureHandler.reset();
        this.scrollView.unregister(this);
        super.reset();
    }

    @Override
    public final void onSwipe(int direction, int axis) {
        OverlayView overlay = (OverlayView) this.gridView.getRootView().findViewById(R.id.overlay_view);
        // Without an overlay the swipe is dropped, since the grid needs the overlay's offset.
        if (overlay != null) {
            this.gridView.handleSwipe(direction, axis, overlay.offset);
        }
    }

    @Override
    public final void setPadding(int i, int i2, int i3, int i4) {
        this.gridView.setContentPadding(i, i2, i3, i4);
    }

    public final void highlightEntry(Object nodeView) {
        FavoriteGridView gridView = this.gridView;
        FavoriteGridAdapter adapter = gridView.adapter;
        // Only a reorderable adapter moves its folder into the REORDERING state.
        if (adapter.reorderable) {
            adapter.folder.setState(EntryState.REORDERING);
        }
        BookmarkTreeNode entry = (BookmarkTreeNode) nodeView;
        entry.setState(EntryState.DRAGGING);
        // Adapter position of the dragged entry, or -1 when it is not in the grid.
        int position = 0;
        long id = entry.getId();
        for (; position < gridView.getEntryCount() && id != gridView.adapter.getItemId(position); position++) {
        }
        // Example: with 5 entries and a match at position 2 the field becomes 2; with no match the
        // loop stops at 5, giving -1.
        gridView.draggedPosition = position >= gridView.getEntryCount() ? -1 : position;
    }

    public final void dragEntry(Object nodeView, float f, float f2) {
        this.gridView.dragItem(nodeView, f, f2);
    }

    public final void handleTouch(float f, float f2) {
        this.gridView.moveDrag(f, f2);
        // Points that onTouchMove reports as handled reset the swipe detector instead of feeding
        // it.
        if (onTouchMove(f, f2)) {
            this.gestureHandler.reset();
        } else {
            this.gestureHandler.addPoint(f, f2);
        }
    }

    public final void dropEntry(Object nodeView) {
        onTouchDown();
        this.gestureHandler.reset();
        this.gridView.dropItem(nodeView);
    }

    public final void resetTouch() {
        onTouchCancel();
        this.gestureHandler.reset();
    }
}
