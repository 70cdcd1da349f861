/*
 * Presents the top favorites folder as a single grid row in a list. bindItemView builds an adapter
 * over the top folder, hooks the grid's controller, click listener, drag source and context menu
 * host, and registers on the event bus; unbindItemView undoes these for the bound holder only.
 * Adapter changes reach the callback through GridRefreshListener, but only while a callback is
 * set. Bus events remove a favorite and re-lay out the grid.
 */
package unnamed;

import android.view.View;

import com.opera.android.favorites.FavoriteGridView;

import java.util.List;

final class FavoriteGridPresenter extends FavoritesController {
  /**
   * Obtained once when the class loads and shared by every instance.
   */
  static final int viewType = IoUtils.nextViewType();
  private FavoriteGridView gridView;
  private DragSourceHolder<GridDragCallback> dragController;

  private final FavoriteClickListener itemListener = new GridItemClickListener(this);
  private FavoritesAdapter adapter;

  private final GridRefreshListener adapterObserver = new GridRefreshListener(this);
  private boolean observing;

  FavoriteGridPresenter(ScrollableList scroller, DragContainer dragcontain) {
    super(scroller, dragcontain);
  }

  @Override public final List<FavoriteItemSlot> getItems() {
    // Returns null while no grid is bound.
    return gridView == null ? null : gridView.getSlots();
  }

  @Override public final void post(Runnable runnable) {
    // Only the most recent runnable is kept, and nothing is stored while unbound.
    if (gridView != null) gridView.pendingRunnable = runnable;
  }

  @Override public final void setCallback(ChangeListener newCallback) {
    // The observer is only added or removed when the callback switches between null and non-null,
    // so swapping one callback for another keeps the same registration.
    if (callback == null && newCallback != null) registerAdapterObserver();
    else if (callback != null && newCallback == null) unregisterAdapterObserver();
    this.callback = newCallback;
  }

  private void registerAdapterObserver() {
    // The observing flag stops the observer from being added twice, or removed when it was never
    // added.
    if (adapter == null || observing) return;
    observing = true;
    adapter.addListener(adapterObserver);
  }

  private void unregisterAdapterObserver() {
    if (adapter == null || !observing) return;
    observing = false;
    adapter.removeListener(adapterObserver);
  }

  @Override void bindItemView(BaseViewHolder holder, View view) {
    // Only one holder is bound at a time; any earlier binding, even of this holder, is unbound first.
    if (item != null) unbindItemView(item);
    item = holder;
    if (gridView != null) gridView.controller = null;
    FavoriteGridView g = (FavoriteGridView) view;
    // The old adapter's observer must come off before the field is replaced, or it could never be
    // removed later.
    unregisterAdapterObserver();
    adapter = new FavoritesAdapter(FavoriteManager.getInstance().getTopFolder());
    adapter.hasAddItem = true;
    adapter.enableAddItem();
    // Registers on the new adapter only if a callback is waiting for changes.
    if (callback != null) registerAdapterObserver();

    g.setAdapter(adapter);
    gridView = g;

    // will undo in unbindItemView
    gridView.controller = this;
    registerBus();
    // The drag source accepts only FavoriteItem payloads and sends them to a GridDragCallback
    // built on this grid and the presenter's scroll container.
    dragController = DragSourceHolder.create(new GridDragCallback(gridView, super.session),
        new ObjectFilter<Object>() {
          @Override public final boolean accept(Object value) {
            return value instanceof FavoriteItem;
          }
        });
    host = ContextMenuHelper.attach(gridView, super.tracker);
    host.listener = dragController;
    gridView.clickListener = itemListener;
  }

  @Override public final void setChangeListener(Refreshable refreshable) {
    this.changeListener = refreshable;
  }

  @Override void unbindItemView(BaseViewHolder holder) {
    // Ignores calls from holders that are not the bound one.
    if (item == null || item != holder) return;
    item = null;
    gridView.clickListener = null;
    gridView.setAdapter(null);
    if (host != null) {
      host.detach();
      host = null;
    }
    // Releasing the drag callback's controller cancels its touch helper and stops it observing the
    // list.
    dragController.delegate.gridController.release();
    dragController = null;
    unregisterBus();
    gridView = null;
  }

  @Override void onEvent(Object event) {
    FavoriteGridView grid = gridView;
    FavoriteItem item = (FavoriteItem) event;

    // The event must be a FavoriteItem. sameFolder is read before removeItem, and a re-layout is
    // requested only when the item's parent was another folder.
    item.setDisplayMode(EntryState.HIDDEN);
    boolean sameFolder = grid.adapter.isSameFolder(item.parent);
    FavoriteManager manager = FavoriteManager.getInstance();

    manager.removeItem(item);
    if (!sameFolder) grid.requestLayout();
  }

  @Override public final int getViewType() {
    return viewType;
  }
}
