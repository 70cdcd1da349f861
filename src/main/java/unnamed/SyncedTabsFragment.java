/*
 * Pager of tabs synced from other devices, with one page per SyncedSession read from SyncManager.
 * Each page's adapter is kept in adapters so an orientation change can rebuild the rows in the
 * other layout. SyncedTabAdapter reads the portrait flag and the header height measured in
 * onCreateView when it inflates rows. Clicking a tab opens it and closes the pager; long-clicking
 * offers open in new tab and copy link. The last selected session's tag is kept in sync
 * preferences to choose the starting page.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.opera.android.sync.SyncedSession;
import com.opera.android.sync.SyncedSessionTab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class SyncedTabsFragment extends SyncedPagerFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Adapters of live pages: added in createItemListAdapter and removed when a page holder is
     * recycled.
     */
    final List<BaseAdapter> adapters = new ArrayList<>();
    /**
     * Orientation taken in onCreateView and updated on configuration changes; rows compare their
     * tag against it.
     */
    boolean portrait;
    int headerHeight;

    public SyncedTabsFragment() {
        super(R.string.synced_tab_pager);
        int tabThumbWidth = AppContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.synced_item_pager_width);
        itemWidth = tabThumbWidth;
    }

    public static void registerEventBus() {
        // Unlike the favorites pager this has no guard, so each call posts a new instance.
        FragmentTransitionBuilder builder = FragmentTransitionOptions.builder(new SyncedTabsFragment());
        builder.tag = "synced-fragment";
        builder.addToBackStack = false;
        EventBus.post(builder.build());
    }

    @Override
    protected View createEmptyView() {
        return EmptyView.create(R.string.synced_tabs_are_empty_content, R.string.synced_tabs_are_empty_title).attachTo(this.rootView);
    }

    @Override
    protected List<SyncedSession> getItems() {
        // Sync services are initialized before sessions are read.
        AppServices.ensureInitialized();
        SyncedSession[] sessions = SyncManager.getSyncedSessions();
        // One list is reused: each call clears and refills it, so an earlier result changes too.
        this.sessions.clear();
        this.sessions.ensureCapacity(sessions.length);
        for (SyncedSession session : sessions) {
            this.sessions.add(session);
        }
        return (this.sessions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Configuration configuration = getResources().getConfiguration();
        portrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        View view1 = this.inflater.inflate(R.layout.synced_session_header, (ViewGroup) this.rootView, false);
        // Measuring with zero specs (unspecified) gives the header's natural height, which
        // portrait rows take as their height.
        view1.measure(0, 0);
        this.headerHeight = view1.getMeasuredHeight();
        return this.rootView;
    }

    @Override
    protected ListAdapter createItemListAdapter(Object item) {
        SyncedSession session = (SyncedSession) item;
        SyncedTabAdapter adapter = new SyncedTabAdapter(this, getContext(), session.tabs);
        // Tracked so onConfigurationChanged can refresh this page.
        adapters.add(adapter);
        return adapter;
    }

    @Override
    protected PageHolder createItemHolder(ViewGroup viewPager, Object item) {
        SyncedSession tabs = (SyncedSession) item;
        ViewGroup viewGroup = (ViewGroup) this.inflater.inflate(R.layout.synced_tab_list, viewPager, false);
        int listViewId = R.id.list_view;
        AdapterView listView = (AdapterView) viewGroup.findViewById(listViewId);
        return new SyncedTabViewHolder(this, viewGroup, listView, tabs);
    }

    @Override
    protected int findInitialPosition(List items) {
        SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.SYNC);
        // Returns the position of the first session whose tag equals the saved one, or -1 when
        // nothing was saved or nothing matches.
        String lastShownTag = prefs.getString("last-shown-synced-tab-tag", null);
        if (lastShownTag != null) {
            int i = 0;
            for (SyncedSession session : (List<SyncedSession>) items) {
                if (!lastShownTag.equals(session.tag)) {
                    ++i;
                    continue;
                } else {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    protected String getItemTitle(Object item) {
        SyncedSession session = (SyncedSession) item;
        return session.name;
    }

    @Override
    protected Date getItemDate(Object item) {
        SyncedSession session = (SyncedSession) item;
        return new Date(session.modifiedTime);
    }

    @Override
    protected void onItemSelected(Object item) {
        SyncedSession session = (SyncedSession) item;
        SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.SYNC);
        // Written on every page change and read back by findInitialPosition.
        prefs.edit().putString("last-shown-synced-tab-tag", session.tag).apply();
    }

    private static String getTabTitle(SyncedSessionTab tab) {
        // Prefers originalUrl and falls back to url when it is null or empty; the result is a URL,
        // used for opening and copying.
        String tabTitle = tab.originalUrl;
        if (TextUtils.isEmpty(tabTitle)) {
            tabTitle = tab.url;
        }
        return (tabTitle);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        boolean isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        // Only a real orientation flip refreshes the pages. The rebuilt rows then fail
        // SyncedTabAdapter's tag check and are inflated in the new layout.
        if (isPortrait != portrait) {
            portrait = isPortrait;
            for (BaseAdapter adapter : adapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        // The tab is read from the row's tag that SyncedTabAdapter set, not looked up by position.
        SyncedSessionTab tab = (SyncedSessionTab) itemView.getTag(R.id.tag_object);
        String tabTitle = getTabTitle(tab);
        sendEvent(tabTitle, NavigationSource.SyncedTab);
        dismiss();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        SyncedSessionTab tab = (SyncedSessionTab) view.getTag(R.id.tag_object);
        final String tabTitle = getTabTitle(tab);
        ActionModeHost actionModeHost = new ActionModeHost() {
            @Override
            public List<ActionItem> getActions() {
                return Arrays.asList(
                        ActionItem.of(R.id.action_mode_open_in_new_tab),
                        ActionItem.of(R.id.action_mode_copy_link)
                );
            }

            @Override
            public void onPrepare(ActionMenu actionMenu) {
            }

            @Override
            public boolean onAction(int actionId) {
                switch (actionId) {
                    case R.id.action_mode_copy_link:
                        AppUtils.copyText(tabTitle);
                        break;
                    case R.id.action_mode_open_in_new_tab:
                        AppUtils.openUrl(getContext(), tabTitle, false, true, NavigationSource.SyncedTab, BrowserModeChoice.SAME_AS_LAST_ACTIVE);
                        break;
                }
                return true;
            }
        };

        // The dialog shows the tab's title while both actions use its URL.
        ContextMenuDialog dialog = new ContextMenuDialog(actionModeHost, rootView, tab.title);
        dialog.show(view.getContext());
        return true;
    }

    private final int itemWidth;
    private final ArrayList<SyncedSession> sessions = new ArrayList<>();
}
