package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Holds one page's view, its list view and its item. onRecycle runs after removal, once the
 * adapter is cleared.
 */
public abstract class PageHolder {

    protected final Object item;
    protected final ViewGroup container;
    protected final AdapterView<ListAdapter> listView;
    /** The page's list: an AdapterView, or the phone's FavoriteGridView (then listView is null). */
    protected final View list;
    final SyncedPagerFragment fragment;

    PageHolder(SyncedPagerFragment f, ViewGroup root, View list, Object obj) {
        fragment = f;
        container = root;
        listView = list instanceof AdapterView ? (AdapterView) list : null;
        this.list = list;
        item = obj;
    }

    /** Gives the page's list its adapter; null clears it. */
    void setListAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public final Object getItem() {
        return item;
    }

    public final ViewGroup getContainer() {
        return container;
    }

    public final AdapterView<ListAdapter> getListView() {
        return listView;
    }

    public void onRecycle() {

    }
}
