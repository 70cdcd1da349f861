/*
 * Shows a folder of bookmarks in one of two modes. In browse mode a tap opens a bookmark; in
 * selection mode taps toggle items in the shared selectedItems set, and a toolbar offers bulk
 * actions. The mode field is changed only through setMode, which item clicks, long clicks,
 * selectAll, back handling and closing all call; it resets the selection, swaps the list's touch
 * listener and shows or hides the selection bar. Removals pass through selectionTracker, which is
 * flushed when selection mode starts, on close and on teardown, and whose commit deletes nodes
 * from the model. onViewCreated creates the tracker, gestures and drag helpers that the other
 * methods rely on.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.opera.android.bookmarks.BookmarksListView;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class BookmarksFragment extends BaseListFragment {

    /**
     * Preference key for the sort order: true selects the adapter's custom sort and the "by name"
     * title, and false, the default, selects the default sort.
     */
    private static final String BM_SORT = "bm_sort";

    private final SharedPreferences prefs = AppServices.getSharedPreferences(PrefsKey.BOOKMARKS);
    /**
     * Toolbar shown in selection mode; its click listener returns the fragment to browse mode.
     */
    private final ActionBarConfig toolbar = ActionBarConfig.create(0,
            new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    setMode(ListMode.BROWSE);
                }
            });

    /**
     * actionModeCallback handles the selection toolbar's menu (open all, open all privately,
     * select all, deselect all); toolbarCallback handles the sort/select menu of
     * selectionActionBar.
     */
    private final SelectionMenuCallback actionModeCallback = new SelectionMenuCallback(this, (byte) 0);
    private final FolderMenuCallback toolbarCallback = new FolderMenuCallback(this, (byte) 0);
    private ImageView addButton;
    private ImageView selectAllButton;
    private GestureHelper gestureListener;
    public DragContainer scrollHelper;
    /**
     * Current selection. createAdapter also registers it as a data-set observer on each new
     * adapter.
     */
    final SelectedItemsObserver selectedItems = new SelectedItemsObserver();
    /**
     * Created in onViewCreated; it holds removed items until they are committed or flushed.
     */
    AsyncListHelper<BookmarkItem> selectionTracker;
    ContextMenuHelper contextMenuHelper;
    private DragSourceHolder<BookmarkLoadHandler> loader;
    /**
     * Either ListMode.BROWSE or ListMode.SELECTION. Change it only through setMode, so that the
     * views, listeners and bars stay in step.
     */
    int mode = ListMode.BROWSE;

    @Override
    public void onCreate(Bundle data) {
        super.onCreate(data);
        toolbar.setupMenu(getContext(), actionModeCallback)
                .addItem(R.string.bookmarks_open_all)
                .addItem(R.string.bookmarks_open_all_private)
                .addItem(R.string.bookmarks_select_all)
                .addItem(R.string.bookmarks_deselect_all);
        toolbar.setActionProvider(new BookmarkActionFactory(this));

        // The base selectionActionBar gets the sort and select menu. Its parentBar is set to the
        // toolbar configured above.
        selectionActionBar.setupMenu(getContext(), toolbarCallback)
                .addItem(R.string.bookmarks_sort_by_name)
                .addItem(R.string.bookmarks_sort_as_added)
                .addItem(R.string.bookmarks_select);
        selectionActionBar.parentBar = toolbar;
    }

    @Override
    protected final void releaseResources() {
        // Gestures are cancelled and pending removals flushed. The null checks cover release
        // before onViewCreated has created these helpers.
        super.releaseResources();
        if (gestureListener != null) {
            gestureListener.cancel();
        }
        if (selectionTracker != null) {
            selectionTracker.flush();
        }
    }

    @Override
    public final boolean onMenuPressed() {
        // The menu key opens the sort/select menu and always reports the key as handled.
        selectionActionBar.showMenu();
        return true;
    }

    @Override
    public void onDetach() {
        // The detach event is posted before the base class detaches; it pairs with the attach
        // event posted in onAttach.
        EventBus.post(new BookmarkDetachEvent());
        super.onDetach();
    }

    final FrameLayout createItemView(BookmarkItem item, ViewGroup parent) {
        // The row is inflated without attaching it to the parent. Binding it with the current mode
        // and the item being dragged makes it render for the current state.
        FrameLayout layout = (FrameLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_item, parent, false);
        IoUtils.bindView(item, layout, this, getCurrentItem(), mode);
        return layout;
    }

    /**
     * Turns the selected nodes into a list of links. More than 8 links first show a confirmation
     * dialog with the count, and DeferredSaveRunnable calls saveBookmarks after confirmation.
     * Example: 8 links open at once, 9 ask first.
     */
    final void saveSelectedBookmarks(boolean isPrivate) {
        List<BookmarkLink> entries = BookmarkUtils.flatten(BookmarkUtils.toNodes(selectedItems.items));
        if (entries.size() > 8) {
            ConfirmDialogFragment.newInstance(new DeferredSaveRunnable(this, entries, isPrivate), entries.size()).show(getContext());
        } else {
            saveBookmarks(entries, isPrivate);
        }
    }

    final void showCreateDialog(boolean asFolder) {
        // The create event targets the folder being shown, so a new bookmark or folder is placed
        // there.
        BookmarkCreateEvent event = new BookmarkCreateEvent(null, asFolder);
        event.folder = getCurrentFolder();
        EventBus.post(FragmentTransitionOptions.builder(event.build()).build());
    }

    /**
     * Opens each link as a navigation request from the Bookmark source, in private or default
     * browser mode. When new tabs open in the foreground, the requests are deferred until the
     * fragment closes and no toast is shown. Otherwise they are posted to the main thread, a toast
     * confirms, and the fragment stays open but returns to browse mode.
     */
    void saveBookmarks(List<BookmarkLink> entries, boolean isPrivate) {
        final BrowserModeChoice sortType = isPrivate ? BrowserModeChoice.PRIVATE : BrowserModeChoice.DEFAULT;
        final boolean sortFlag = AppSettingsHolder.getSettingsManager().getNewTabMode() == NewTabMode.FOREGROUND;
        final Runnable task = new Runnable() {
            @Override
            public final void run() {
                for (BookmarkLink entry : entries) {
                    NavigationRequestBuilder builder = NavigationRequest.forUrl(entry.url);
                    builder.source = NavigationSource.Bookmark;
                    builder.browserMode = sortType;
                    builder.setForeground(sortFlag);
                    EventBus.post(builder.build());
                }
                if (!sortFlag) {
                    Toast.makeText(getActivity(), R.string.bookmarks_opened, Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (sortFlag) {
            runAfterClose(task);
        } else {
            MainThread.post(task);
            setMode(ListMode.BROWSE);
        }
    }

    final void selectAll() {
        // The selection is rebuilt from scratch: the set is cleared, then every selectable adapter
        // item is marked. If nothing is selectable, the mode is left unchanged.
        selectedItems.clear();
        for (BookmarkItem item : ((BookmarkListAdapter) super.getItemAdapter()).getItems()) {
            if (item.isSelectable()) {
                item.selected = true;
                selectedItems.add(item);
            }
        }
        if (!selectedItems.isEmpty()) {
            updateSelectionUi(false);
            BookmarksListView view = (BookmarksListView) super.getBaseListView();
            // Only child views currently attached to the list are refreshed here.
            for (int i = 0, n = view.getChildCount(); i < n; i++) {
                View child = view.getChildAt(i);
                if (child != null) {
                    IoUtils.updateView(IoUtils.getItem(child), child);
                }
            }
            // When the mode is already SELECTION this call does nothing, so updateSelectionUi
            // above is what refreshes the toolbar.
            setMode(ListMode.SELECTION);
        }
    }

    /**
     * Returns true only when the flag actually changes. It then updates the set, toolbar and row,
     * and chooses the mode: clearing the last selected item returns to browse, and any other
     * change enters or stays in selection. Example: with one item selected, deselecting it empties
     * the set, so the mode becomes BROWSE.
     */
    final boolean setItemSelected(BookmarkItem item, boolean selected) {
        boolean changed = false;
        if (item.selected != selected) {
            changed = true;
            item.selected = selected;
            if (item.selected) {
                selectedItems.add(item);
            } else {
                selectedItems.items.remove(item);
            }

            updateSelectionUi(false);
            IoUtils.updateView(item, ((BookmarksListView) super.getBaseListView()).findItemView(item));
            if (!item.selected && selectedItems.isEmpty()) {
                setMode(ListMode.BROWSE);
            } else {
                setMode(ListMode.SELECTION);
            }
        }
        return changed;
    }

    /**
     * The count title and buttons are refreshed only when something is selected, unless
     * alwaysUpdate is set; setMode passes true, so entering selection with nothing selected still
     * shows "0". The menu and the sticky first row are refreshed every time.
     */
    private void updateSelectionUi(boolean alwaysUpdate) {
        int count = selectedItems.size();
        if (count > 0 || alwaysUpdate) {
            toolbar.setTitle(String.valueOf(count));
            updateButtons();
        }
        actionModeCallback.updateMenu();
        updateItemViews();
    }

    final void updateItemViews() {
        // Only the adapter's first item is rebound, and only when its type is sticky; an empty
        // adapter skips the work.
        BookmarkItem item = getBookmarkAdapter().isEmpty() ? null : getBookmarkAdapter().getItemAt(0);
        if (item != null && !item.type.isSticky) {
            item = null;
        }
        if (item != null) {
            FrameLayout view = ((BookmarksListView) super.getBaseListView()).findItemView(item);
            // findItemView can return null when that row has no view on screen.
            if (view != null) {
                IoUtils.bindView(item, view, this, getCurrentItem(), mode);
            }
        }
    }

    @Override
    protected final BookmarkAdapterBase createAdapter() {
        // The selection observer moves from the previous adapter to the new one, so it never
        // listens to two adapters.
        BookmarkListAdapter adapter = new BookmarkListAdapter(this, getContext());
        SelectedItemsObserver observer = this.selectedItems;
        if (observer.adapter != null) {
            observer.adapter.unregisterDataSetObserver(observer);
        }
        observer.adapter = adapter;
        observer.adapter.registerDataSetObserver(observer);
        return adapter;
    }

    protected final BookmarkListAdapter getBookmarkAdapter() {
        return (BookmarkListAdapter) super.getItemAdapter();
    }

    @Override
    protected final ListView findListView(View view) {
        return (ListView) view.findViewById(R.id.bookmarks_list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookmarkItem bookmarkItem = IoUtils.getItem(view);
        if (mode == ListMode.BROWSE) {
            onBookmarkClicked(bookmarkItem.bookmark);
        } else if (mode == ListMode.SELECTION) {
            if (bookmarkItem.isSelectable()) {
                setItemSelected(bookmarkItem, !bookmarkItem.selected);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
        boolean changed = false;
        final BookmarkItem item = IoUtils.getItem(view);
        if (item.isSelectable()) {
            int selectionSize = selectedItems.size();
            // && binds tighter than ||, so this reads (size 0, or size 1 with this item already
            // selected) and type NORMAL.
            boolean onlyContextMenu = (selectionSize == 0 || selectionSize == 1 && item.selected)
                    && item.type == BookmarkItemType.NORMAL;
            if (onlyContextMenu) {
                // The drag start goes through the view's message queue instead of running inside
                // the long-click callback.
                view.post(new Runnable() {
                    @Override
                    public final void run() {
                        contextMenuHelper.startDrag(view, item);
                    }
                });
            }
            // setItemSelected is the left operand, so it always runs even when onlyContextMenu is
            // true.
            changed = setItemSelected(item, true) || onlyContextMenu;
        }
        return changed;
    }

    @Override
    protected final void addSortHeader(View view, LayoutInflater inflater, Bundle data) {
        // After the base header, the selection toolbar layout is inflated into toolbarContainer
        // and the two buttons are cached. updateButtons needs this to have run first.
        super.addSortHeader(view, inflater, data);

        inflater.inflate(R.layout.bookmarks_selection_toolbar, toolbarContainer, true);
        toolbar.bind(toolbarContainer);
        addButton = (ImageView) toolbar.findView(R.id.add_button);
        selectAllButton = (ImageView) toolbar.findView(R.id.selectall_button);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.post(new BookmarkAttachEvent());
    }

    @Override
    public void onViewCreated(View view, Bundle data) {
        // The saved sort order is applied first, then the removal tracker, gesture handling and
        // drag support are created for the new list view.
        super.onViewCreated(view, data);

        BookmarksListView listView = (BookmarksListView) super.getBaseListView();
        final BookmarkListAdapter adapter = (BookmarkListAdapter) super.getItemAdapter();
        applySortOrder(prefs.getBoolean(BM_SORT, false));

        // The adapter side of the tracker wraps items into a set with remove(), and takes them out
        // of the list with select(). onCommit later deletes their nodes from the model.
        selectionTracker = AsyncListHelper.create(getActivity(),
                new SelectionListener<BookmarkItem>() {
                    @Override
                    public final void onCommit(List<BookmarkItem> selection) {
                        List<BookmarkTreeNode> entries = BookmarkUtils.toNodes(selection);
                        boolean removed = false;
                        for (BookmarkItem item : selection) {
                            // Items stay locked during the model delete. removed becomes true if
                            // any committed item is not pinned.
                            item.locked = true;
                            removed |= !item.isPinned();
                        }
                        model.delete(entries);
                        for (BookmarkItem item : selection) {
                            item.locked = false;
                        }
                        BookmarkFolder folder = adapter.folder;
                        // The reload happens only when an unpinned item was deleted from a user
                        // folder that is a SortableFolder and now has zero children.
                        if (removed && folder.isUserFolder() && folder instanceof SortableFolder
                                && ((SortableFolder) folder).getChildCount() == 0) {
                            adapter.reload();
                        }
                    }
                },
                new SelectionAdapter<BookmarkItem>() {

                    @Override
                    public void registerDataSetObserver(DataSetObserver observer) {
                        adapter.registerDataSetObserver(observer);
                    }

                    @Override
                    public final void select(SelectionSet<BookmarkItem> selection) {
                        // Checks whether the list already holds a HEADER item.
                        List<BookmarkItem> items = getBookmarkAdapter().getItems();
                        boolean splitFlag = false;
                        for (BookmarkItem item : items) {
                            if (item.type == BookmarkItemType.HEADER) {
                                splitFlag = true;
                                break;
                            }
                        }
                        boolean specialFlag = false;
                        for (SelectionEntry<BookmarkItem> entry : Collections.unmodifiableList(selection.entries)) {
                            if (entry.item.type == BookmarkItemType.NORMAL && !entry.item.isPinned()) {
                                specialFlag = true;
                                break;
                            }
                        }
                        // A header is added only in a user folder that has none yet, and only when
                        // the selection includes an unpinned NORMAL item; the adapter then drops
                        // the selected entries.
                        if (getBookmarkAdapter().folder.isUserFolder() && !splitFlag && specialFlag) {
                            getBookmarkAdapter().buildItems(BookmarkItem.createHeader(getActivity()));
                        }
                        adapter.onRemoved(selection);
                    }

                    @Override
                    public final SelectionSet<BookmarkItem> remove(Collection<BookmarkItem> items) {
                        return adapter.createSet(items);
                    }
                }, true);
        selectionTracker.setMessage(R.string.bookmarks_deleted);

        // The gesture helper becomes the list's touch listener and also receives scroll events,
        // which it forwards to the base scroll listener. It is stored so that setMode and teardown
        // can detach or cancel it.
        GestureHelper gestureHelper = GestureHelper.attach(listView, new DeleteSelectedCallback(this, (byte) 0));
        AbsListView.OnScrollListener scrollListener = getScrollListener();
        listView.setOnTouchListener(gestureHelper);
        listView.setOnScrollListener(new GestureHelper.ScrollForwarder(gestureHelper, scrollListener));
        this.gestureListener = gestureHelper;

        contextMenuHelper = ContextMenuHelper.attach(listView, scrollHelper);
        // Drags accept only BookmarkItem objects. getCurrentItem reads the item being dragged from
        // this holder.
        loader = DragSourceHolder.create(new BookmarkLoadHandler(this, scrollHelper),
                new ObjectFilter<Object>() {
                    @Override
                    public final boolean accept(Object obj) {
                        return obj instanceof BookmarkItem;
                    }
                });
        contextMenuHelper.listener = loader;
    }

    final BookmarksListView getListView() {
        return (BookmarksListView) super.getBaseListView();
    }


    @Override
    public void onDestroyView() {
        if (gestureListener != null) {
            gestureListener.cancel();
        }
        if (contextMenuHelper != null) {
            contextMenuHelper.detach();
            contextMenuHelper = null;
        }
        loader = null;
        selectionTracker.flush();
        super.onDestroyView();
    }

    final BookmarkItem getCurrentItem() {
        // Returns null before onViewCreated and after onDestroyView.
        return loader == null ? null : loader.delegate.current;
    }

    @Override
    public final void closeView() {
        if (gestureListener != null) {
            gestureListener.cancel();
        }
        if (selectionTracker != null) {
            selectionTracker.flush();
        }
        setMode(ListMode.BROWSE);
        super.closeView();
    }

    /**
     * Does nothing when the mode is unchanged. Entering selection first flushes pending removals.
     * The gesture touch listener is active only in browse mode. Returning to browse clears every
     * item's selected flag and the set. Every adapter item's row is then refreshed, and the bars
     * are shown or hidden. In selection mode updateSelectionUi(true) shows the count even when it
     * is zero.
     */
    final void setMode(int newMode) {
        if (mode != newMode) {
            mode = newMode;
            if (mode == ListMode.SELECTION) {
                selectionTracker.flush();
            }

            ((BookmarksListView) super.getBaseListView())
                    .setOnTouchListener(mode == ListMode.BROWSE ? gestureListener : null);
            if (mode == ListMode.BROWSE) {
                for (BookmarkItem item : Collections.unmodifiableList(selectedItems.items)) {
                    item.selected = false;
                }

                selectedItems.clear();
                updateItemViews();
            }

            List<BookmarkItem> items = ((BookmarkListAdapter) super.getItemAdapter()).getItems();
            for (BookmarkItem item : items) {
                IoUtils.updateView(item, ((BookmarksListView) super.getBaseListView()).findItemView(item));
            }

            if (mode == ListMode.BROWSE) {
                selectionActionBar.hide();
            } else if (mode == ListMode.SELECTION) {
                updateSelectionUi(true);
                updateButtons();
                selectionActionBar.show();
            }
        }
    }

    @Override
    protected final void handleBack(boolean isHardKey) {
        if (isHardKey) {
            if (selectionActionBar.consumeBack()) {
                return;
            }
            if (mode != ListMode.BROWSE) {
                setMode(ListMode.BROWSE);
                return;
            }
        }
        super.handleBack(isHardKey);
    }

    @Override
    protected final void onStopSelection() {
        toolbar.getMenu().dismiss();
        if (mode != ListMode.BROWSE) {
            setMode(ListMode.BROWSE);
        }
        selectionActionBar.getMenu().dismiss();
        super.onStopSelection();
    }

    /**
     * add_button is hidden in special folders and otherwise enabled only while something is
     * selected. selectall_button is enabled only when the selection is non-empty and every item is
     * NORMAL or ANDROID_BOOKMARK. It shows the move icon in a special folder or with more than one
     * item, and the edit icon otherwise. Example: one NORMAL item in an ordinary folder gives the
     * edit icon, enabled.
     */
    void updateButtons() {
        BookmarkFolder folder = getCurrentFolder();
        if (folder != null) {
            if (BookmarkUtils.isSpecial((BookmarkTreeNode) folder)) {
                addButton.setVisibility(View.GONE);
            } else {
                addButton.setVisibility(View.VISIBLE);
                addButton.setEnabled(!selectedItems.isEmpty());
            }
        }
        boolean selectFlag = false;
        if (!selectedItems.items.isEmpty()) {
            selectFlag = true;
            for (BookmarkItem item : selectedItems.items) {
                if (!(item.type == BookmarkItemType.NORMAL
                        || item.type == BookmarkItemType.ANDROID_BOOKMARK)) {
                    selectFlag = false;
                    break;
                }
            }
        }
        int bgId = R.string.bookmarks_edit_icon;
        BookmarkFolder holder = getCurrentFolder();
        if (holder != null) {
            if (BookmarkUtils.isSpecial((BookmarkTreeNode) holder) || selectedItems.size() > 1) {
                bgId = R.string.bookmarks_move_icon;
            }
        }
        selectAllButton.setImageDrawable(ResourceUtils.loadDrawable(getActivity(), bgId));
        selectAllButton.setEnabled(selectFlag);
    }

    public final BookmarkTree getBookmarkModel() {
        return model;
    }

    private void applySortOrder(boolean sortFlag) {
        if (sortFlag) {
            ((BookmarkListAdapter) super.getItemAdapter()).sortCustom();
        } else {
            ((BookmarkListAdapter) super.getItemAdapter()).sortDefault();
        }
    }

    @Override
    protected final void saveSortOrder(boolean sortFlag) {
        // The sort is applied to the adapter before it is saved, and apply() writes the preference
        // asynchronously.
        applySortOrder(sortFlag);
        prefs.edit().putBoolean(BM_SORT, sortFlag).apply();
    }

    @Override
    protected final int getTitleResId() {
        return prefs.getBoolean(BM_SORT, false)
                ? R.string.bookmarks_title_by_name
                : R.string.bookmarks_title;
    }
}
