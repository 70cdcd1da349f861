/*
 * Connects a favorites grid to the scrollable list that contains it during a drag. Drag moves go
 * to the grid and to the base gesture handler. While the gesture handler reports a move, the touch
 * helper is cancelled; otherwise it is updated. Auto-scroll steps from AutoScrollAnimator
 * smooth-scroll the list and post the drag container's update runnable. release must be called to
 * stop observing the list.
 */
package unnamed;

import com.opera.android.favorites.FavoriteGridView;

public final class FavoriteDragController extends ScrollGestureHandler<ScrollableList> implements
    LayoutChangeListener {
  private final FavoriteGridView gridView;
  private final TouchHelper touchHelper;

  public FavoriteDragController(final FavoriteGridView gridView, final ScrollableList scrollable) {
    super(gridView.getContext(), gridView.getResources(), scrollable, gridView,
        new AutoScrollAnimator(new ScrollStepListener() {
      private DragContainer rootView;
      @Override public final void scrollBy(int dy) {
        scrollable.smoothScrollBy(0, dy);
        // The drag container is looked up once, on the first scroll step, and then cached.
        if (rootView == null) rootView = (DragContainer) gridView.getRootView().findViewById(R.id.top_container);
        rootView.post(rootView.updateRunnable);
      }
    }));
    this.gridView = gridView;
    touchHelper = TouchHelper.create(this, gridView);
    // The grid gets the list as its scroll container, and this controller observes the list so
    // that onScrollChanged can move the dragged view.
    this.gridView.scrollContainer = this.scrollable;
    this.scrollable.addObserver(this);
  }

  @Override public final void onScrollChanged(int l, int t) {
    DragContainer rootView = (DragContainer) gridView.getRootView().findViewById(R.id.top_container);
    // The lookup can fail when the container is not in the hierarchy; in that case the scroll is
    // ignored.
    if (rootView != null) gridView.updateDragScroll(l, t, rootView.dragView);
  }

  public final void updateDragPosition(Object data) {
    FavoriteGridView g = gridView;
    FavoritesAdapter adapter = g.adapter;
    // The add item is hidden during the drag, and the dragged item is shown in its dragged state.
    if (adapter.hasAddItem) adapter.addItem.setDisplayMode(EntryState.HIDDEN);

    FavoriteItem item = (FavoriteItem) data;
    item.setDisplayMode(EntryState.DRAGGED);

    int i = 0;
    long id = item.getId();
    while (i < g.getItemCount() && id != g.adapter.getItemId(i)) ++i;
    // A linear search by id. If no position matches, dragPosition is -1.
    g.dragPosition = i >= g.getItemCount() ? -1 : i;
  }

  public final void resetDrag() {
    onTouchCancel();
    touchHelper.cancel();
  }

  public final void onDragMove(float rX, float rY) {
    gridView.moveDrag(rX, rY);
    // When the gesture handler takes the move, the touch helper is cancelled; otherwise it tracks
    // the pointer.
    if (onTouchMove(rX, rY)) touchHelper.cancel();
    else touchHelper.update(rX, rY);
  }

  public final void onDragUpdate(Object data, float rX, float rY) {
    gridView.updateDrag(data, rX, rY);
  }

  public final void onDragEnd(Object data) {
    onTouchEnd();
    touchHelper.cancel();
    gridView.endDrag(data);
  }

  /**
   * Cancels the touch helper and stops observing the list before resetting the base handler.
   */
  public final void release() {
    touchHelper.cancel();
    scrollable.removeObserver(this);
    super.reset();
  }

  @Override public final void onInsetsChanged(int i, int i2, int i3, int i4) {
    gridView.onInsetsChanged(i, i2, i3, i4);
  }
}
