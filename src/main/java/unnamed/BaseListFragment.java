package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A page with a folder list of the bookmark model (BookmarkTree): tapping a folder opens it,
 * tapping a bookmark opens its page and closes the list; back goes up a folder, then closes. A
 * toolbar container above the list holds the selection toolbar.
 */
public abstract class BaseListFragment extends BaseViewFragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /** The page's own action bar. */
    protected final ActionBarConfig selectionActionBar = viewModel;
    protected final BookmarkTree model = (BookmarkTree) AppServices.getSettingsStore();
    protected ViewGroup toolbarContainer;
    private BookmarkAdapterBase adapter;
    private ListView listView;
    private Runnable afterClose;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle data) {
        View view = super.onCreateView(inflater, container, data);
        inflater.inflate(R.layout.bookmarks_list, containerView, true);
        addSortHeader(view, inflater, data);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle data) {
        super.onViewCreated(view, data);
        setTitle(getTitleResId());
        listView = findListView(view);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        adapter.setFolder(model.getRootFolder());
        adapter.startLoading();
    }

    /** Finds the toolbar container that subclasses fill. */
    protected void addSortHeader(View view, LayoutInflater inflater, Bundle data) {
        toolbarContainer = (ViewGroup) view.findViewById(R.id.toolbar_container);
    }

    protected abstract BookmarkAdapterBase createAdapter();

    protected abstract ListView findListView(View view);

    protected abstract void saveSortOrder(boolean byTitle);

    protected abstract int getTitleResId();

    protected final BookmarkAdapterBase getItemAdapter() {
        return adapter;
    }

    protected final ListView getBaseListView() {
        return listView;
    }

    /** The open folder; null before the view exists. */
    final BookmarkFolder getCurrentFolder() {
        return adapter == null ? null : adapter.folder;
    }

    /** The folder above the open one; null in the root. */
    final BookmarkFolder getParentFolder() {
        BookmarkFolder folder = getCurrentFolder();
        if (folder == null || folder == model.getRootFolder()) {
            return null;
        }
        FolderNode parent = ((BookmarkTreeNode) folder).parent;
        return parent != null ? (BookmarkFolder) parent : model.getRootFolder();
    }

    /** The model's own folders, which cannot be renamed, moved or deleted. */
    final boolean isFixedNode(BookmarkTreeNode node) {
        return node == model.getRootFolder() || node == model.getBookmarksBarFolder();
    }

    final void onBookmarkClicked(BookmarkTreeNode node) {
        if (node instanceof BookmarkFolder) {
            adapter.setFolder((BookmarkFolder) node);
            adapter.startLoading();
        } else {
            EventBus.post(new StringHolder(node.getUrl()));
            closeView();
        }
    }

    /** Keeps the drag view in step with the scrolling list. */
    final AbsListView.OnScrollListener getScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                View root = getView();
                if (root instanceof DragContainer) {
                    ((DragContainer) root).updateRunnable.run();
                }
            }
        };
    }

    /** Closes the list, then runs task. */
    final void runAfterClose(Runnable task) {
        afterClose = task;
        closeView();
    }

    public void closeView() {
        dismiss();
    }

    public boolean onMenuPressed() {
        return false;
    }

    @Override
    public void onBack(boolean viaBackButton) {
        handleBack(viaBackButton);
    }

    /** Goes up one folder; in the root, closes the list. */
    protected void handleBack(boolean isHardKey) {
        BookmarkFolder parent = getParentFolder();
        if (parent != null) {
            adapter.setFolder(parent);
            adapter.startLoading();
        } else {
            closeView();
        }
    }

    @Override
    public void onPause() {
        onStopSelection();
        super.onPause();
    }

    /** The page stops being used (it is paused): subclasses end their selection. */
    protected void onStopSelection() {
        selectionActionBar.getMenu().dismiss();
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            adapter.setFolder(null);
        }
        super.onDestroyView();
        if (afterClose != null) {
            MainThread.post(afterClose);
            afterClose = null;
        }
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /** Lets go of what the page holds. */
    protected void releaseResources() {
        adapter = null;
        listView = null;
    }
}
