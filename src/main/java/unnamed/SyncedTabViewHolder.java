/*
 * Holds one synced session's tab list in the pager. The constructor routes the list's clicks and
 * long clicks to the fragment. onRecycle drops the page's adapter from the fragment's adapter list
 * and clears both listeners.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.opera.android.sync.SyncedSession;

final class SyncedTabViewHolder extends PageHolder {
    final SyncedTabsFragment tabs;

    SyncedTabViewHolder(SyncedTabsFragment fragment, ViewGroup container, AdapterView listView, SyncedSession session) {
        super(fragment, container, listView, session);
        this.tabs = fragment;
        ListView listView1 = (ListView) container.findViewById(R.id.list_view);
        listView1.setOnItemClickListener(fragment);
        listView1.setOnItemLongClickListener(fragment);
    }

    @Override
    public void onRecycle() {
        // Once removed, this adapter is no longer refreshed by the fragment on orientation
        // changes.
        this.tabs.adapters.remove(this.listView.getAdapter());
        View view = this.container.findViewById(R.id.list_view);
        ListView listView = (ListView) view;
        listView.setOnItemClickListener(null);
        listView.setOnItemLongClickListener(null);
    }
}
