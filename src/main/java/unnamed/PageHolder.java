package unnamed;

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
    final SyncedPagerFragment fragment;

    PageHolder(SyncedPagerFragment f, ViewGroup root, AdapterView list, Object obj) {
        fragment = f;
        container = root;
        listView = list;
        item = obj;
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
