/*
 * Decides, on each navigation, whether to show the loading view and which presentation drives it.
 * updateLoading filters out excluded pages, picks the first LoadingStrategy that accepts the
 * navigation, and attaches the shared LoadingView with that strategy's handler to the tab.
 * Handlers are created once per strategy and cached in handlers. currentTab records the tab whose
 * view is showing; finishLoading hides the view and clears it. loadingView must be set before
 * updateLoading or finishLoading is called.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.LoadingView;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

public final class LoadingManager {
    /**
     * Filled lazily by getHandler, so each strategy has at most one handler.
     */
    final Map<LoadingStrategy, LoadingHandler> handlers = new EnumMap<>(LoadingStrategy.class);
    LoadingView loadingView;
    final BrowserActivity tabHost;
    /**
     * Null when no loading view is showing; updateLoading uses that to choose visibility and
     * finishLoading clears it.
     */
    Tab currentTab;
    TabManager session;

    LoadingManager(BrowserActivity host) {
        this.tabHost = host;
    }

    final LoadingHandler getHandler(LoadingStrategy strategy) {
        LoadingHandler state = this.handlers.get(strategy);
        if (state != null) {
            return state;
        }
        state = strategy.createState();
        this.handlers.put(strategy, state);
        return state;
    }

    final void updateLoading(Tab tab, String from, NavigationSource source, String to, String failingUrl, NavigationRecord record) {
        // Only pages with a host get a loading view. It is skipped when suppressed, while the
        // browser is not in front, for opera or local pages, and in Webview mode.
        if (!this.loadingView.suppressed && this.tabHost.isInForeground() && !StringUtils.isOperaPage(from) && !StringUtils.isLocalPage(from) && StringUtils.getHost(from) != null && this.tabHost.state != ContentType.Webview) {
            LoadingStrategy strategy = null;
            // Candidates arrive in reverse declaration order, so READER_MODE is tried before
            // FACEBOOK, and FACEBOOK before NORMAL.
            Iterator<LoadingStrategy> it = LoadingStrategy.getMatching(source).iterator();
            while (it.hasNext()) {
                LoadingStrategy candidate = it.next();
                boolean match = false;
                // NORMAL matches whenever it is offered; FACEBOOK needs a from URL that
                // isFacebookUrl accepts; READER_MODE needs a record whose primary URL differs from
                // the normalized from URL.
                switch (candidate) {
                    case FACEBOOK:
                        if (TextUtils.isEmpty(from)) {
                            match = false;
                            break;
                        } else {
                            match = StringUtils.isFacebookUrl(from);
                            break;
                        }
                    case READER_MODE:
                        if (record != null) {
                            match = !StringUtils.urlEquals(record.primaryUrl, StringUtils.normalizeUrl(from));
                            break;
                        }
                        match = false;
                        break;
                    default:
                        match = true;
                        break;
                }
                if (match) {
                    strategy = candidate;
                    break;
                }
            }
            if (strategy != null) {
                // Shows nothing for FACEBOOK when the tab is an OBML tab already on a URL that
                // isFacebookUrl accepts.
                if (!(strategy == LoadingStrategy.FACEBOOK && tab.getBackendKind() == BackendKind.OBML && StringUtils.isFacebookUrl(tab.getUrl()))) {
                    this.loadingView.setHandler(getHandler(strategy));
                    // A pending record or an empty history counts as a load in progress.
                    boolean hasProgress = tab.hasPendingRecord() || tab.getEntryCount() == 0;
                    boolean update = false;
                    boolean typed;
                    if (source != null) {
                        switch (source) {
                            case Typed:
                            case SearchQuery:
                                typed = true;
                                break;
                            default:
                                typed = false;
                                break;
                        }
                    } else {
                        typed = false;
                    }
                    // Typed or search navigations also show the view when the to URL is not the
                    // same page as from.
                    if (typed && !TextUtils.isEmpty(to)) {
                        update = !StringUtils.isSamePage(to, from);
                    }
                    if (hasProgress || update) {
                        tab.setLoadingView(this.loadingView);
                        String title = tab.getDisplayUrl();
                        LoadingView loadingView = this.loadingView;
                        // Falls back to from when the tab has no display URL yet.
                        if (TextUtils.isEmpty(title)) {
                            title = from;
                        }
                        loadingView.handler.showUrl(title, failingUrl, source);
                        if (this.tabHost.state != ContentType.GLUI) {
                            // Passes true only when no tab was showing the view; the call is
                            // skipped entirely in the GLUI state.
                            setLoadingVisible(this.currentTab == null);
                        }
                        // Set only on this path, so finishLoading acts only after a view was
                        // attached.
                        this.currentTab = tab;
                        return;
                    }
                }
            }
        }
    }

    final void setLoadingVisible(boolean visible) {
        this.loadingView.show(visible);
    }


    /**
     * Does nothing unless updateLoading attached a view; slide is forwarded to hide.
     */
    final void finishLoading(boolean slide) {
        if (this.currentTab != null) {
            this.loadingView.hide(true, slide);
            this.currentTab = null;
        }
    }
}
