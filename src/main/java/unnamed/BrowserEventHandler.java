/*
 * Bus subscriber methods that apply browser events to the shared tab manager and the owning
 * browser fragment. Most handlers act on the tab manager's current tab, loop over every tab, or
 * forward to a static helper on the fragment. The largest, onNavigationRequest, turns a request
 * into a load. Bookmark text that is not a URL becomes a search URL, and the URL router gets the
 * first try. After that a matching tab key can reuse a tab; otherwise the request opens a new tab
 * or loads into the current one.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.browser.BrowserFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BrowserEventHandler {
    final BrowserFragment fragment;

    private BrowserEventHandler(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; it only selects this public overload, which delegates to the
     * private constructor.
     */
    public BrowserEventHandler(BrowserFragment fragment, byte anonymous) {
        this(fragment);
    }

    @Subscribe
    public final void onTabCloseRequest(LoadingStartedEvent request) {
        AppContext.getTabManager().current.close();
    }

    @Subscribe
    public final void onShowPageEvent(ItemHolder holder) {
        this.fragment.pageDisplay.show(holder.item);
    }

    @Subscribe
    public final void onLoadUrlEvent(TypedItemHolder holder) {
        fragment.openItem(holder.meta, holder.item);
    }

    @Subscribe
    public final void onNavigationCommand(IntStringPair command) {
        // command.type selects the find operation, and only SEARCH reads command.value as the
        // text; unknown types do nothing.
        switch (command.type) {
            case NavigationCommandType.SEARCH:
                AppContext.getTabManager().current.getDocument().findAllText(command.value);
                break;
            case NavigationCommandType.NEXT:
                AppContext.getTabManager().current.getDocument().findNext();
                break;
            case NavigationCommandType.PREVIOUS:
                AppContext.getTabManager().current.getDocument().findPrevious();
                break;
            case NavigationCommandType.CLEAR:
                AppContext.getTabManager().current.getDocument().clearFindMatches();
                break;
            default:
                break;
        }
    }

    /**
     * A tab can take a keyed request only when it is outside private mode and its key matches.
     */
    private static boolean canHandleUrl(Tab panel, String key) {
        return panel.getPrivacyMode() != PrivacyMode.Private && panel.matchesKey(key);
    }

    @Subscribe
    public final void onNavigationRequest(NavigationRequest request) {
        Tab host = AppContext.getTabManager().current;
        String url = request.url;

        // Bookmark text that is not a URL, such as a plain phrase, is replaced by a search URL
        // that the selected engine builds from its name and the text.
        if (NavigationSource.Bookmark == request.source && !StringUtils.isUrl(request.url)) {
            SearchEngine preferredEngine = SearchEngineManager.getInstance().selectedEngine;
            PrivacyMode privacyMode;
            if (request.needsNewTab(host)) {
                privacyMode = request.resolveMode(host);
            } else {
                privacyMode = host.getPrivacyMode();
            }
            String engineName = preferredEngine.getName();
            String queryUrl = request.url;
            privacyMode = PrivacyMode.Private;
            url = preferredEngine.buildSearchUrl(engineName, queryUrl);
        }

        // route is tried against the current tab first, then routeExternally; the request loads in
        // a tab only when both return false.
        if (
                !UrlRouter.route(url, null, AppContext.getTabManager().current)
                        && !UrlRouter.routeExternally(url, null)) {
            // With a tab key, the current tab is preferred, otherwise the first matching tab in
            // list order. A found tab is selected and then loads url, or reloads when url is not a
            // URL, and the method returns.
            if (!TextUtils.isEmpty(request.tabKey)) {
                Tab panel = null;
                if (AppContext.getTabManager().current != null && canHandleUrl(AppContext.getTabManager().current, request.tabKey)) {
                    panel = AppContext.getTabManager().current;
                } else {
                    Iterator<Tab> iterator = AppContext.getTabManager().tabs.iterator();

                    while (iterator.hasNext()) {
                        Tab t = iterator.next();
                        if (canHandleUrl(t, request.tabKey)) {
                            panel = t;
                            break;
                        }
                    }
                }

                if (panel != null) {
                    this.fragment.selectTab(panel);
                    if (StringUtils.isUrl(url)) {
                        panel.load(url, request.referrer, request.source);
                    } else {
                        panel.reload();
                    }
                    return;
                }
            }

            // needsNewTab decides, from the open mode and the current tab, between opening a new
            // tab and loading in place.
            if (request.needsNewTab(AppContext.getTabManager().current)) {
                PrivacyMode privacyMode = request.resolveMode(AppContext.getTabManager().current);
                WebTab panel;
                // With a page list, the new tab's history is built directly: every listed link,
                // then the requested URL as the last entry, with the index on that entry. Example:
                // two links give three entries and index 2, so the requested page is current and
                // the links lie behind it.
                if (request.pageList != null) {
                    List<TabEntry> entries
                            = new ArrayList<>(request.pageList.links.size() + 1);

                    for (HubLink link : request.pageList.links) {
                        entries.add(new TabEntry(link.url, link.title));
                    }

                    entries.add(new TabEntry(url, "", null, null,
                            request.articleInfo, request.origin));

                    TabHistory history = new TabHistory();
                    history.entries = entries;
                    history.index = entries.size() - 1;
                    history.groupId = BrowserFragment.newGroupId();

                    panel = new WebTab(privacyMode, history,
                            BrowserFragment.getTabContext(this.fragment));
                    if (request.source == NavigationSource.External) {
                        panel.pendingDialog = true;
                    }

                    panel.setTabManager(this.fragment);

                    this.fragment.addTab(request.targetTab, panel, request.newTab);
                } else {
                    panel = (WebTab) this.fragment.openTab(privacyMode, request.targetTab, request.newTab, url,
                            request.source, request.referrer);
                }

                // The sanitized key is stored on the new tab, so later keyed requests can find it
                // through canHandleUrl.
                panel.tabKey = AppUtils.sanitize(request.tabKey);
            } else {
                // Loading in place passes the title and article info, which the openTab call above
                // does not receive.
                AppContext.getTabManager().current.load(url, request.referrer, request.source, request.title,
                        request.articleInfo);
            }

        }
    }

    @Subscribe
    public final void onScrollEvent(ScrollRequest request) {
        int steps = request.steps;
        // Any direction other than FORWARD negates the count. Example: a backward request of 3
        // steps calls goToOffset(-3).
        if (request.direction != ScrollDirection.FORWARD) {
            steps = -steps;
        }

        AppContext.getTabManager().current.goToOffset(steps);
    }

    @Subscribe
    public final void onAppResumed(AppResumedEvent event) {
        Iterator<Tab> it = AppContext.getTabManager().tabs.iterator();

        while (it.hasNext()) {
            Tab p = it.next();

            p.resumeContent();
        }

    }

    @Subscribe
    public final void onPreferenceChange(PreferenceChangeEvent event) {
        event.target.apply(event.value);
    }

    @Subscribe
    public final void onSettingChanged(SettingChangedEvent event) {
        Iterator<Tab> it = AppContext.getTabManager().tabs.iterator();

        while (it.hasNext()) {
            Tab current = it.next();

            current.refreshSettings();
        }

        // Every tab refreshes its settings first; only the compression_mode key also notifies the
        // fragment.
        if (event.key.equals("compression_mode")) {
            BrowserFragment.onCompressionModeChanged(this.fragment);
        }

    }

    @Subscribe
    public final void onCompressionToggled(FlagState event) {
        BrowserFragment.setCompressionEnabled(this.fragment, event.enabled);
        this.fragment.updateTab(AppContext.getTabManager().current);
        // Every toggle stores the state and updates the current tab; the enabled notice is shown
        // only when turning compression on.
        if(event.enabled){
            BrowserFragment.showCompressionEnabled(this.fragment);
        }
    }

    @Subscribe
    public final void onFindRequest(FindRequestEvent event) {
        Tab host = AppContext.getTabManager().current;
        // Nothing happens when there is no current tab.
        if (host != null) {
            host.getDocument().findAllText(event.query);
        }
    }
}
