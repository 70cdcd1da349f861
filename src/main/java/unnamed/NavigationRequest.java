/*
 * Immutable description of a page to open: its URL, source, open mode, new-tab flag, privacy-mode
 * choice and optional title, referrer, tab key, article info, page list and origin. Short
 * constructors fill in defaults and chain into the full one, while the static for-methods return a
 * NavigationRequestBuilder for the rest. For a given current tab, resolveMode picks the privacy
 * mode of a new tab and needsNewTab decides whether one is needed; BrowserEventHandler calls both.
 */
package unnamed;

import android.text.TextUtils;

public class NavigationRequest {
    final String url;
    public final NavigationSource source;
    public final int openMode;
    public final boolean newTab;
    public final BrowserModeChoice browserMode;
    public final Tab targetTab;
    public final String referrer;
    public final String title;
    public final String tabKey;
    public final NavigationRecord articleInfo;
    public final HubLinks pageList;
    public final PendingFeed origin;

    public NavigationRequest(String url, NavigationSource source) {
        this(url, source, null);
    }

    public NavigationRequest(String url, NavigationSource source, String title) {
        this(url, source, false, title);
    }

    /**
     * The byte argument only selects this overload, which opens in the foreground with no title.
     */
    public NavigationRequest(String url, NavigationSource source, byte anonymous) {
        this(url, source, true, null);
    }

    private NavigationRequest(
            String url, NavigationSource source, boolean foreground, String title) {
        // A foreground request maps to FOREGROUND and any other to BACKGROUND, and this path
        // always uses the DEFAULT mode.
        this(url,
                source,
                foreground ? HubItemTarget.FOREGROUND : HubItemTarget.BACKGROUND,
                BrowserModeChoice.DEFAULT,
                title);
    }

    private NavigationRequest(String url, NavigationSource source, int openMode,
                              BrowserModeChoice mode, String title) {
        // Sets newTab to true and leaves every optional field null.
        this(url, source, openMode, true, mode, null, null, title, null, null, null,
                null);
    }

    public NavigationRequest(String url, NavigationSource source,
                             int openMode, boolean newTab, BrowserModeChoice programmable, Tab targetTab,
                             String referrer, String title, NavigationRecord articleInfo,
                             HubLinks pageList, PendingFeed origin, String tabKey) {
        this.url = url;
        this.source = source;
        this.openMode = openMode;
        this.newTab = newTab;
        this.browserMode = programmable;
        this.targetTab = targetTab;
        this.referrer = referrer;
        this.title = title;
        this.tabKey = tabKey;
        this.articleInfo = articleInfo;
        this.pageList = pageList;
        this.origin = origin;
    }

    public static NavigationRequestBuilder startPage() {
        return forUrl("operaui://startpage");
    }

    public static NavigationRequestBuilder forQuery(NewsSource source, String query) {
        return forUrl(StartPageView.buildUri(source, query));
    }

    public static NavigationRequestBuilder forUrl(String url) {
        return new NavigationRequestBuilder(url, (byte) 0);
    }

    public static NavigationRequestBuilder forNewsArticle(
            String articleId,
            String publisher,
            String url,
            String transcodedUrl,
            ArticleOpenType openType) {
        // The transcoded URL is used only outside lite mode and when one is given. News mode FIRST
        // uses it only for the TRANSCODED open type, SECOND uses it always, and UNSET or any other
        // mode never does. The source follows the choice: NewsInternal for transcoded,
        // NewsExternal otherwise.
        boolean useTranscoded = false;

        if (!DensityUtils.isLiteMode() && !TextUtils.isEmpty(transcodedUrl)) {
            switch (AppEnvironment.getSettingsManager().getNewsMode()) {
                case NewsMode.FIRST:
                    useTranscoded = openType == ArticleOpenType.TRANSCODED;
                    break;
                case NewsMode.SECOND:
                    useTranscoded = true;
                    break;
                case NewsMode.UNSET:
                default:
                    break;
            }
        }
        NavigationRequestBuilder builder = forUrl(useTranscoded ? transcodedUrl : url);
        builder.source = useTranscoded ? NavigationSource.NewsInternal : NavigationSource.NewsExternal;
        // The article record keeps both the sanitized transcoded URL and the original url,
        // whichever of them was loaded.
        transcodedUrl = AppUtils.sanitize(transcodedUrl);
        builder.articleInfo = new NavigationRecord(
                articleId, publisher, transcodedUrl, url);
        return builder;
    }

    public static NavigationRequestBuilder forBookmark(String url) {
        NavigationRequestBuilder builder = forUrl(url);
        builder.source = NavigationSource.Bookmark;
        return builder;
    }

    public final PrivacyMode resolveMode(Tab tab) {
        // SAME_AS_LAST_ACTIVE copies the given tab's mode, or uses Default when there is no tab;
        // other choices return their fixed mode.
        if (this.browserMode == BrowserModeChoice.SAME_AS_LAST_ACTIVE) {
            return tab != null ? tab.getPrivacyMode() : PrivacyMode.Default;
        }
        BrowserModeChoice choice = this.browserMode;
        if (choice.browserMode == null) {
            throw new UnsupportedOperationException(choice + " doesn't support browser mode");
        }
        return choice.browserMode;
    }

    public final boolean needsNewTab(Tab tab) {
        // BACKGROUND and unknown modes need a new tab only when there is no tab; FOREGROUND always
        // needs one.
        switch (openMode) {
            case HubItemTarget.BACKGROUND:
                return tab != null ? false : true;
            case HubItemTarget.FOREGROUND:
                return true;
            case HubItemTarget.CURRENT:
                // CURRENT reuses the tab only when it shows nothing or the start page and has at
                // most one history entry. Example: a start-page tab with 3 entries gets a new tab,
                // while one with 1 entry or no history is reused. Any other URL, or no tab, also
                // gives a new tab.
                if (tab == null || !(TextUtils.isEmpty(tab.getUrl()) || "operaui://startpage".equals(tab.getUrl()))) {
                    return true;
                }
                EntryList history = tab.getHistory();
                if (history == null || history.count() <= 1) {
                    return false;
                }
                return true;
            default:
                return tab != null ? false : true;
        }
    }
}
