/*
 * Builds the rows for one synced session's tabs: a grid-style row in portrait and a list row
 * otherwise, following the fragment's portrait flag. Each row stores its tab under tag_object, and
 * the fragment's click handlers read the tab back from the clicked view. Rows built for the other
 * orientation are thrown away and inflated again.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opera.android.custom_views.SyncedIconView;
import com.opera.android.sync.SyncedSessionTab;

final class SyncedTabAdapter extends ArrayAdapter<SyncedSessionTab> {
    final SyncedTabsFragment fragment;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is reused only if it was inflated for the current orientation.
        View convertView2 = null;
        // The row's default tag records the orientation it was built for; rows whose tag does not
        // match, or that have no tag, are not reused.
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag != null && tag instanceof Boolean && (Boolean) tag == fragment.portrait) {
                convertView2 = convertView;
            }
        }

        RelativeLayout view = (RelativeLayout) convertView2;
        if (view == null) {
            view = (RelativeLayout) fragment.inflater.inflate(fragment.portrait ? R.layout.synced_item_grid : R.layout.synced_item_list, parent, false);
            if (fragment.portrait) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // In portrait every row is given the header height that the fragment measured.
                layoutParams.height = fragment.headerHeight;
                view.setLayoutParams(layoutParams);
            }
            view.setTag(fragment.portrait);
        }

        TextView textView = (TextView) view.findViewById(R.id.title);
        TextView textView2 = (TextView) view.findViewById(R.id.url);
        SyncedIconView urlView = (SyncedIconView) view.findViewById(R.id.icon);
        SyncedSessionTab tab = getItem(position);
        view.setTag(R.id.tag_object, tab);
        textView.setText(tab.title);
        String url = StringUtils.cleanUrl(tab.url);
        // Drops a trailing slash only when it is the sole slash, e.g. "host/" becomes "host" while
        // "host/a/" is kept. The empty check matters because for "" both sides are -1 and
        // substring would throw.
        if (!url.isEmpty() && url.indexOf('/') == url.length() - 1) {
            url = url.substring(0, url.length() - 1);
        }
        textView2.setText(url);
        // The icon gets the raw tab URL, not the cleaned one.
        urlView.setUrl(tab.url);
        view.setTag(R.id.block_on_tablet, Boolean.TRUE);
        view.setTag(R.id.default_item, Boolean.TRUE);
        return view;
    }

    public SyncedTabAdapter(SyncedTabsFragment syncedTabsFragment, Context context, SyncedSessionTab[] sessionTabs) {
        super(context, 0, sessionTabs);
        fragment = syncedTabsFragment;
    }
}
