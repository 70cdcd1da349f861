/*
 * Feeds a RecyclerView with the download manager's downloads, with hidden ones dropped and the
 * rest sorted by the mode saved in the downloads preferences. A leading placeholder row means
 * adapter position p maps to list index p - 1. The row whose download id equals
 * pendingCallback.pendingIndex gets view type 2, which shows the footer layout with a dismiss
 * button. When pendingCallback's result callback runs, it removes that download from the list and
 * from the download manager. Selection changes from SelectionState reach on-screen holders through
 * onItemChecked and onAllChecked, and showMenu and onClosed open and clear the popup menu state.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Displays downloads in a RecyclerView list. Position 0 holds the placeholder view; a row
 * whose removal is pending is shown with a button that cancels the removal.
 */
final class DownloadListAdapter extends px<qx> implements
    DownloadMenuCallback, DownloadAdapterCallbacks, Removable<DownloadItem>, SelectionListener {
  final DownloadsFragment fragment;
  final RecyclerView recyclerView;

  private final View placeholderView;
  private final RowStyle rowStyle;

  final ActionHandler actionHandler = new ActionHandler();
  /**
   * Holder whose popup menu is open; showMenu sets it, onClosed clears it, and c(qx) compares
   * against it to close the menu.
   */
  DownloadUtils2 activeHolder;
  DownloadMenuPresenter menuPresenter;

  SortMode sortMode;
  /**
   * Replaced whole by rebuildItems; adapter positions are its indexes plus one because of the
   * placeholder.
   */
  SortedItems items;
  final SelectionState selectionState;
  /**
   * Its pendingIndex holds the id of the download waiting to be removed; the dismiss click sets it
   * to -1.
   */
  final PendingCallback pendingCallback;

  ItemActionListener listener;
  final DownloadListEventHandler eventHandler;
  SharedPreferences preferences = AppContext.getPreferences(PreferenceCategory.DOWNLOADS);

  public DownloadListAdapter(final DownloadsFragment fragment, RecyclerView recyclerView, View placeholderView) {
    this.fragment = fragment;
    this.recyclerView = recyclerView;
    this.placeholderView = placeholderView;

    // The saved code picks the sort order, and TIME is the default when nothing is saved.
    final int code = preferences.getInt("download_comparator", SortMode.TIME.code);
    sortMode = SortMode.fromCode(code);
    // fromCode returns null for a code that matches no mode, so a stale saved value also falls
    // back to TIME.
    if (sortMode == null) {
      sortMode = SortMode.TIME;
    }

    eventHandler = new DownloadListEventHandler(this);
    new rd(new SwipeCallback(this)).a(recyclerView);

    // The result is the pending download's id. If no item has that id, nothing happens. Otherwise
    // the item is dropped from the list only when the fragment has no active selection, and it is
    // removed from the download manager in both cases.
    pendingCallback = new PendingCallback(this, new ResultCallback<Integer>() {
      @Override public final void onResult(Integer until) {
        final int id = until;
        DownloadItem item = items.findById(id);
        if (item != null) {
          if (!fragment.selectionActive) {
            remove(Collections.singletonList(item));
          }
          AppContext.getDownloadManager().remove(item);
        }
      }
    });

    // Stable ids can only be enabled while no observers are registered.
    if (a_2.a()) {
      throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
    }
    b = true;

    selectionState = new SelectionState(this);
    selectionState.addListener(this);
    // Every download row holder shares this one style, built from the checked-checkbox drawable
    // and a tint from DownloadUtils.createTint.
    Context context = recyclerView.getContext();
    rowStyle = new RowStyle(
        DrawableUtils.getDrawable(context, R.drawable.reminder_checkbox_checked),
        DownloadUtils.createTint(context, dt.c(context, R.color.dl_info_cyan)));

    // Runs last, after sortMode is settled, because rebuildItems sorts with its comparator.
    rebuildItems();
  }

  /**
   * Returns what recyclerView.a gives for this id when it is a DownloadUtils2, and null otherwise.
   */
  final DownloadUtils2 findHolder(long id) {
    qx holder = recyclerView.a(id);
    DownloadUtils2 download = null;
    if (holder instanceof DownloadUtils2) {
      download = (DownloadUtils2) holder;
    }
    return download;
  }

  /**
   * Position 0 takes super's value; any other position uses the id of the download at p - 1, so
   * position 3 yields the id of list index 2.
   */
  @Override public final long b(int position) {
    if (isPlaceholder(position)) {
      return super.b(position);
    } else {
      return getDownload(position - 1).id;
    }
  }

  /**
   * View types come from a(int): 1 wraps the placeholder view passed to the constructor, 2
   * inflates the pending-removal footer, and any other type inflates a download row.
   */
  @Override
  public final qx a(ViewGroup parent, int viewType) {
    final qx holder;

    switch (viewType) {
      case 1: {
        holder = new PlaceholderViewHolder(placeholderView);
        break;
      }
      case 2: {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.download_footer, parent, false);
        view.findViewById(R.id.dismiss).setOnClickListener(
            DebouncedClickListener.wrap(new View.OnClickListener() {
          // The posted callback is cancelled first so the delayed removal never runs. The row's
          // position is looked up before pendingIndex is cleared, which makes a(int) report type 0
          // for it again. Nothing happens if no removal is pending.
          @Override public final void onClick(View v) {
            PendingCallback pending = pendingCallback;
            if (pending.isPending()) {
              MainThread.cancelCallbacks(pending.callback);
              int position = ListPositions.positionOf(pending.task, pending.pendingIndex);
              pending.pendingIndex = -1;
              pending.task.c(position);
            }
          }
        }));
        holder = new FooterViewHolder(view);
        break;
      }
      default: {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.download_entry, parent, false);
        holder = new DownloadUtils2(view, actionHandler, selectionState, this, rowStyle);
        break;
      }
    }

    return holder;
  }

  /**
   * When f is 0, the holder is cast to a download row and bound to null.
   */
  @Override
  public final void a(qx viewHolder) {
    if (viewHolder.f == 0) {
      DownloadUtils2 holder = (DownloadUtils2) viewHolder;
      DownloadItem download = holder.download;
      holder.bind(null);
    }
  }

  /**
   * Clears the row's checked state under the same f == 0 test.
   */
  @Override
  public final void b(qx viewHolder) {
    if (viewHolder.f == 0) {
      DownloadUtils2 holder = (DownloadUtils2) viewHolder;
      holder.setChecked(false, true);
    }
  }

  /**
   * remove calls this for each removed entry, so an item that is still active is stopped before
   * its row goes.
   */
  static void resetState(DownloadItem item) {
    if (item.isActive()) {
      item.stop(true);
    }
  }

  /**
   * Closes the open popup menu when the holder passed in is the one it was shown for.
   */
  @Override
  public final void c(qx viewHolder) {
    if (activeHolder == viewHolder) {
      menuPresenter.closeMenu();
    }
  }

  /**
   * Only holders whose f is 0 are bound, to the download at position - 1.
   */
  @Override public final void a(qx viewHolder, int position) {
    if (viewHolder.f == 0) {
      DownloadItem download = getDownload(position - 1);
      ((DownloadUtils2) viewHolder).bind(download);
    }
  }

  @Override public final void onDownloadRemoved(DownloadItem download) {
    if (listener != null) {
      listener.onItemRemoved(download);
    }
  }

  @Override public final void onDownloadSelected(DownloadItem download) {
    if (listener != null) {
      listener.onItemSelected(download);
    }
  }

  /**
   * One more than the item count for the placeholder, so an empty list still yields one row.
   */
  @Override public final int a() {
    return items.size() + 1;
  }

  /**
   * With pendingIndex 7, the row for the download whose id is 7 returns type 2 and shows the
   * footer in place of the download.
   */
  @Override public final int a(int position) {
    int type;
    if (isPlaceholder(position)) {
      type = 1;
    } else {
      DownloadItem download = getDownload(position - 1);
      if (pendingCallback.pendingIndex == download.id) {
        type = 2;
      } else {
        type = 0;
      }
    }
    return type;
  }

  /**
   * A row waiting for removal is not counted, so 5 items with one pending gives 4.
   */
  public final int getDisplayCount() {
    return items.size() - (pendingCallback.isPending() ? 1 : 0);
  }

  /**
   * RemovalResult.compute matches the items against the current list. Each hit is stopped if it is
   * active, and its index + 1 is passed to e, where the + 1 accounts for the placeholder.
   */
  @Override
  public final RemovalResult<DownloadItem> remove(Collection<DownloadItem> removeItems) {
    RemovalResult<DownloadItem> result = RemovalResult.compute(removeItems, items.list);

    if (!result.isEmpty()) {
      for (RemovalEntry<DownloadItem> entry : result) {
        resetState(entry.item);
        e(entry.index + 1);
      }
    }

    return result;
  }

  /**
   * Only when the result still applies to the current list is each index + 1 passed to d.
   */
  @Override public final void onItemsRestored(RemovalResult<DownloadItem> result) {
    if (result.appliesTo(items.list)) {
      for (RemovalEntry<DownloadItem> entry : result) {
        d(entry.index + 1);
      }
    }
  }

  private boolean isPlaceholder(int position) { return position == 0; }

  private DownloadItem getDownload(int position) {
    return items.list.get(position);
  }

  /**
   * Copies the manager's downloads, drops hidden ones, sorts the copy with the current mode's
   * comparator and swaps in a new SortedItems; this method posts no change notification itself.
   */
  public final void rebuildItems() {
    List<DownloadItem> downloads = Collections.unmodifiableList(AppContext.getDownloadManager().downloads);
    Comparator<DownloadItem> comparator = sortMode.comparator;
    ArrayList<DownloadItem> sorted = new ArrayList<>(downloads);
    SortedItems.removeHidden(sorted);
    Collections.sort(sorted, comparator);
    items = new SortedItems(sorted, comparator);
  }

  /**
   * Stores the holder and a new presenter so that c(qx) and onClosed can find them. The builder
   * then adds seven entries, each a pair of resource ids, before the popup is posted as a
   * ShowPopupEvent.
   */
  @Override public final void showMenu(DownloadUtils2 holder, View anchor) {
    activeHolder = holder;
    Context context = anchor.getContext();
    DownloadItem download = holder.download;
    menuPresenter = new DownloadMenuPresenter(context, download, this);
    DownloadMenuPresenter presenter = menuPresenter;
    // Builds the download's popup menu and posts it for display.
    PopupMenuBuilder builder = new PopupMenuBuilder(presenter.context, presenter, anchor);
    builder.addItem(2131296573, 2131297246);
    builder.addItem(2131296912, 2131297248);
    builder.addItem(2131296431, 2131297243);
    builder.addItem(2131296724, 2131297245);
    builder.addItem(2131297125, 2131297251);
    builder.addItem(2131296540, 2131297249);
    builder.addItem(2131296509, 2131297244);
    builder.complete();
    DownloadPopup popup = builder.create();
    EventBus.post(new ShowPopupEvent(popup));
  }

  /**
   * When findHolder returns null, for example because the row is not on screen, nothing happens.
   */
  @Override public final void onItemChecked(SelectionState state, long id) {
    DownloadUtils2 holder = findHolder(id);
    if (holder != null) {
      holder.setChecked(true, false);
    }
  }

  @Override public final void onAllChecked(SelectionState state, boolean checked) {
    setAllItemsChecked(checked);
  }

  /**
   * Visits only children currently attached to the RecyclerView, and the instanceof test skips the
   * placeholder and footer holders.
   */
  final void setAllItemsChecked(boolean checked) {
    for (int index = 0; index < recyclerView.getChildCount(); index++) {
      View child = recyclerView.getChildAt(index);
      qx holder = recyclerView.a(child);
      if (holder instanceof DownloadUtils2) {
        ((DownloadUtils2) holder).setChecked(checked, true);
      }
    }
  }

  /**
   * Dropping both references stops c(qx) from matching the old holder.
   */
  @Override public final void onClosed() {
    menuPresenter = null;
    activeHolder = null;
  }

  /**
   * Linear search by id that returns null when no item has that id.
   */
  final DownloadItem findItem(long id) {
    return items.findById(id);
  }

  @Override
  public final void registerDataSetObserver(final DataSetObserver observer) {
    // Every kind of adapter change is reported as a plain change.
    a(new pz() {
      @Override public final void a() {
        observer.onChanged();
      }

      @Override public final void a(int position, int count) {
        observer.onChanged();
      }

      @Override public final void b() {
        observer.onChanged();
      }

      @Override public final void b(int position, int count) {
        observer.onChanged();
      }

      @Override public final void c(int position, int count) {
        observer.onChanged();
      }
    });
  }
}
