/*
 * Feeds a RecyclerView of downloads: updateItems copies the store's download list, drops inactive
 * or filtered-out items, sorts the rest with the saved sort order and keeps them in an ItemList.
 * Adapter positions are shifted by an optional header row and an optional footer row. An item
 * whose removal is pending is drawn as an undo row until PendingCallback fires, and then it is
 * removed and cancelled. DownloadAdapterSubscriber, SelectionState and SwipeCallback are each
 * given this adapter and call back into it, and the popup menu presenter's callbacks are forwarded
 * to DownloadActionListener.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public final class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DownloadMenuCallback, SelectionAdapter<DownloadItem>,
        SelectionState.Listener {

    final DownloadsFragment fragment;
    final RecyclerView recyclerView;
    private final View headerView;
    private final Permissions permissions;
    /**
     * Holds the saved sort id under "download_comparator". It is set as a field initializer, which
     * runs before the constructor body, so loadSortMode in the constructor can already read it.
     */
    private SharedPreferences prefs = AppServices.getSharedPreferences(PrefsKey.DOWNLOADS);
    DownloadActionListener listener;
    final DownloadAdapterSubscriber busSubscriber;

    /**
     * Its comparator is also stored in items.comparator, and setSortMode keeps the two in step.
     */
    DownloadSortOrder sortMode;
    ItemList items;
    private final DownloadFilter filter;

    /**
     * pendingIndex holds the download id of the row waiting to be removed, and the undo click sets
     * it back to -1.
     */
    final PendingCallback undoState;

    final SelectionState selection = new SelectionState();
    final ClickThrottle clickThrottle = new ClickThrottle();

    /**
     * activeHolder and contextMenu are set together by onItemAction and cleared together by
     * onClosed. Other code closes the menu through contextMenu whenever activeHolder is non-null.
     */
    DownloadViewHolder activeHolder;
    DownloadMenuPresenter contextMenu;

    public DownloadAdapter(DownloadsFragment fragment,
                           RecyclerView recyclerView,
                           View headerView,
                           Permissions permissions,
                           DownloadFilter filter) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.headerView = headerView;
        sortMode = loadSortMode();
        this.permissions = permissions;
        this.filter = filter;
        busSubscriber = new DownloadAdapterSubscriber(this);

        // Swipe gestures on rows go to a SwipeCallback built with this adapter.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeCallback(this));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Runs with the pending download id. If that id is no longer in items, nothing happens.
        undoState = new PendingCallback(this, new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer id) {
                DownloadItem item = items.findById(id);
                if (item != null) {
                    if (!fragment.isRemoving()) {
                        remove(Collections.singletonList(item));
                    }
                    // The item leaves the store even while the fragment is being removed.
                    AppServices.getFdiStore().cancelDownload(item);
                }
            }
        });
        // Item ids are DownloadItem ids, so findViewHolderForItemId and the selection tracker can find
        // rows by download id.
        setHasStableIds(true);

        selection.addListener(this);

        // Runs last because it reads sortMode and filter, which are assigned above. It notifies
        // nothing, because the RecyclerView cannot observe this adapter before construction ends.
        updateItems();
    }

    /* Data */

    public void updateItems() {
        // The store's list is wrapped read-only and then copied, so the in-place filtering and
        // sorting below never change the store.
        List<DownloadItem> files = Collections.unmodifiableList(
                AppServices.getFdiStore().downloads);
        Comparator<DownloadItem> sort = sortMode.comparator;
        DownloadFilter filter = this.filter;
        List<DownloadItem> visible = new ArrayList<>(files);
        ItemList.remove(visible, filter);
        Collections.sort(visible, sort);
        // Replaces the list without notifying anyone; callers follow it with notifyDataSetChanged
        // or a narrower notify call.
        items = new ItemList(visible, sort);
    }

    private boolean isHeaderPosition(int position) {
        return permissions.hasHeader() && position == 0;
    }

    /**
     * The footer row sits at position 1 when a header is shown and at position 0 otherwise. It is
     * never present when shouldShowFooter is false.
     */
    private boolean isUndoPosition(int position) {
        if (shouldShowFooter()) {
            return permissions.hasHeader() ? position == 1 : position == 0;
        } else {
            return false;
        }
    }

    private boolean shouldShowFooter() {
        return permissions.canShowFooter() && AppServices.getVideoHubManager().getProgress() > 0;
    }

    /**
     * Counts the rows ahead of the data. With both a header and a footer this returns 2, so
     * adapter position 2 maps to items index 0; with neither it returns 0 and positions map
     * directly.
     */
    public int getHeaderCount() {
        int result = 0;
        if (permissions.hasHeader()) result++;
        if (shouldShowFooter()) result++;
        return result;
    }

    DownloadViewHolder findHolderById(long id) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForItemId(id);
        return holder instanceof DownloadViewHolder ? (DownloadViewHolder) holder : null;
    }

    /**
     * Takes an index into items, not an adapter position, so callers subtract getHeaderCount
     * first.
     */
    private DownloadItem getItem(int position) {
        return items.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Header and footer rows fall back to the default id; only data rows use DownloadItem ids.
        if (isHeaderPosition(position) || isUndoPosition(position)) {
            return super.getItemId(position);
        }
        return getItem(position - getHeaderCount()).id;
    }

    @Override
    public int getItemCount() {
        return items.size() + getHeaderCount();
    }

    /**
     * The pending item stays in items while its undo row is shown, so it is left out of the count:
     * 5 items with one pending gives 4.
     */
    public int getDataCount() {
        int count = items.size();
        return undoState.isPending() ? count - 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // View types are 1 for the header, 3 for the footer, 2 for the undo row of the pending
        // item and 0 for a normal download row. onCreateViewHolder and the bind, recycle and
        // attach callbacks switch on the same numbers.
        if (isHeaderPosition(position)) {
            return 1;
        }
        if (isUndoPosition(position)) {
            return 3;
        }

        DownloadItem item = getItem(position - getHeaderCount());
        return undoState.pendingIndex == item.id ? 2 : 0;
    }

    /* Bind */

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == 1) {
            return new HeaderHolder(headerView);
        } else if (viewType == 3) {
            // The footer reuses the download_item layout, wrapped in a VideoViewHolder.
            View view = inflater.inflate(R.layout.download_item, parent, false);
            return new VideoViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.download_undo_row, parent, false);
            view.findViewById(R.id.undo).setOnClickListener(DebouncedClickListener.wrap(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PendingCallback undo = undoState;

                    // Cancels the delayed removal so it never fires. Setting pendingIndex to -1
                    // makes getItemViewType return 0 for that item again, and the change notice
                    // rebuilds it as a normal row.
                    if (undo.isPending()) {
                        MainThread.cancelCallbacks(undo.callback);
                        // The position must be looked up before pendingIndex is cleared, because
                        // the lookup uses that id.
                        int position = Views.indexOfItemId(undo.task, undo.pendingIndex);
                        undo.pendingIndex = -1;
                        undo.task.notifyItemChanged(position);
                    }
                }
            }));
            return new UndoHolder(view);
        } else {
            View view = inflater.inflate(R.layout.download_item, parent, false);
            return new DownloadViewHolder(view, clickThrottle, selection, this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only type 0 rows carry data; the header, footer and undo rows have nothing to bind.
        if (holder.getItemViewType() == 0) {
            DownloadItem download = getItem(position - getHeaderCount());
            DownloadViewHolder h = (DownloadViewHolder) holder;
            h.bind(download);
            // The refresh listener added here and the progress ticker set for items active in the
            // player are both undone in onViewRecycled, so these two methods must stay paired.
            h.refresher.addListener(h.refreshListener);
            if (download.isActiveInPlayer()) {
                download.setProgressListener(h.getProgressTicker());
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == 0) {
            ((DownloadViewHolder) holder).refreshCover(false, true);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == 0) {
            // h.item is read before bind(null) at the end, which presumably clears it.
            DownloadViewHolder h = (DownloadViewHolder) holder;
            h.refresher.removeListener(h.refreshListener);
            DownloadItem item = h.item;
            if (item.isActiveInPlayer()) {
                item.setProgressListener(null);
                if (h.progressAnimator != null) {
                    h.progressAnimator.cancel();
                }
            }
            h.bind(null);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Only the row that opened the popup menu closes it when that row leaves the window.
        if (activeHolder != holder) {
            return;
        }
        contextMenu.closeMenu();
    }

    @Override
    public void registerDataSetObserver(final DataSetObserver observer) {
        // Every adapter change is reported to the observer as a plain change.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                observer.onChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                observer.onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                observer.onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                observer.onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                observer.onChanged();
            }
        });
    }

    /* Removal */

    @Override
    public void select(SelectionSet<DownloadItem> selection) {
        // Entry positions are item indices, so the header count is added to each. Nothing is
        // notified unless the selection lies within the current items.
        if (selection.isWithin(items.items)) {
            for (SelectionEntry<DownloadItem> entry : selection) {
                notifyItemInserted(entry.position + getHeaderCount());
            }
        }
    }

    @Override public SelectionSet<DownloadItem> remove(Collection<DownloadItem> files) {
        // Each found entry carries the item's index in items.items. A running download is paused
        // before its row removal is notified, and the found set is returned, empty when nothing
        // matches.
        SelectionSet<DownloadItem> found = SelectionSet.intersect(files, items.items);
        if (!found.isEmpty()) {
            for (SelectionEntry<DownloadItem> entry : found) {
                dismissUndo(entry.item);
                notifyItemRemoved(entry.position + getHeaderCount());
            }
        }
        return found;
    }

    static void dismissUndo(DownloadItem item) {
        // Only running items are paused; any other item is left as it is.
        if (item.isRunning()) {
            item.pause(true);
        }
    }

    /* Intents */

    @Override public void onDownloadRemoved(DownloadItem download) {
        // Each of these callbacks forwards only when a listener is set; without one the call is
        // dropped.
        if (listener != null) {
            listener.onRemove(download);
        }
    }

    @Override public void onDownloadSelected(DownloadItem download) {
        if (listener != null) {
            listener.onDelete(download);
        }
    }

    @Override public void onClosed() {
        // Both are cleared together, so the activeHolder checks in onViewDetachedFromWindow and in
        // the subscriber skip a menu that has already closed.
        contextMenu = null;
        activeHolder = null;
    }

    /* Options */

    public void onItemAction(DownloadViewHolder holder, View anchor) {
        // The holder is recorded so the menu can be closed when this row detaches or its download
        // completes.
        activeHolder = holder;
        contextMenu = new DownloadMenuPresenter(
                anchor.getContext(), holder.item, this);
        PopupMenuBuilder menu = new PopupMenuBuilder(contextMenu.context, contextMenu, anchor);
        // Row ids are the presenter's (the other numbering's) strings, which it shows and runs.
        menu.addIconItem(2131296573, R.string.glyph_download_row_open);
        menu.addIconItem(2131296912, R.string.glyph_download_row_retry);
        menu.addIconItem(2131296431, R.string.glyph_download_row_copy);
        menu.addIconItem(2131296724, R.string.glyph_download_row_move);
        menu.addIconItem(2131297125, R.string.glyph_share);
        menu.addIconItem(2131296540, R.string.glyph_download_row_remove);
        menu.addIconItem(2131296509, R.string.glyph_delete);
        menu.disableDismissOnTouch();
        // The popup is posted on the event bus, wrapped in a SourceWrapper, instead of being shown
        // here.
        EventBus.post(new SourceWrapper(menu.getPopup()));
    }

    /* Update */

    final void refreshCovers(boolean menu) {
        // Walks only the child rows currently laid out; rows that come on screen later refresh in
        // onViewAttachedToWindow.
        for (int n = 0; n < recyclerView.getChildCount(); n++) {
            View itemView = recyclerView.getChildAt(n);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
            if (holder instanceof DownloadViewHolder) {
                ((DownloadViewHolder) holder).refreshCover(menu, true);
            }
        }
    }

    /* Selection */

    @Override public void onSelectionChanged(SelectionState adapter, long itemId) {
        // findHolderById returns null for ids with no visible data row, so changes to off-screen
        // rows are skipped.
        DownloadViewHolder holder = findHolderById(itemId);
        if (holder != null) {
            holder.refreshCover(true, false);
        }
    }

    /**
     * A change to the selection as a whole redraws every visible row's cover.
     */
    @Override public void onSelectionUpdated(SelectionState adapter, boolean active) {
        refreshCovers(true);
    }

    final List<DownloadItem> getSelectedItems() {
        // Ids whose item is missing from items, for example because it was filtered out, are
        // skipped. The order of the result follows the set's iteration order.
        Set<Long> ids = Collections.unmodifiableSet(selection.selectedIds);
        List<DownloadItem> files = new ArrayList<>();
        for (Long id : ids) {
            DownloadItem file = items.findById(id);
            if (file != null) {
                files.add(file);
            }
        }
        return files;
    }

    DownloadItem getItemById(long id) {
        return items.findById(id);
    }

    /* Sorting */

    final void setSortMode(DownloadSortOrder sortOrder, boolean save) {
        // Choosing the current order again does nothing: no pending undo is cancelled and nothing
        // is redrawn.
        if (sortMode != sortOrder) {
            undoState.cancel();
            sortMode = sortOrder;
            ItemList items = this.items;
            // The comparator is updated inside the ItemList too, so it always matches sortMode.
            items.comparator = sortMode.comparator;
            // Sorts in place; items.items is the mutable ArrayList built by updateItems.
            Collections.sort(items.items, items.comparator);
            notifyDataSetChanged();

            // The order is saved only when save is true. It is stored as sortId under
            // "download_comparator", the key loadSortMode reads.
            if (save) {
                prefs.edit()
                        .putInt("download_comparator", sortMode.sortId)
                        .apply();
            }
        }
    }

    final DownloadSortOrder loadSortMode() {
        DownloadSortOrder sortMode = DownloadSortOrder.fromId(prefs.getInt(
                "download_comparator", DownloadSortOrder.TIME.sortId));
        // A stored id that fromId does not know gives null and falls back to TIME, which is also
        // the default when nothing has been stored.
        return sortMode != null ? sortMode : DownloadSortOrder.TIME;
    }
}
