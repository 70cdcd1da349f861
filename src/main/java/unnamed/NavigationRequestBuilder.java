/*
 * Mutable builder with defaults of background open, newTab true and the DEFAULT browser mode;
 * build copies every field into a new NavigationRequest. Callers set the public fields directly or
 * use setForeground and addPage, and NavigationRequest's factory methods set source and
 * articleInfo.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Holds additional nullable or variable flags to build immutable {@link NavigationRequest}
 */
public final class NavigationRequestBuilder {
    private final String url;
    public NavigationSource source;
    public int openMode = HubItemTarget.BACKGROUND;
    public boolean newTab = true;
    public BrowserModeChoice browserMode = BrowserModeChoice.DEFAULT;
    public Tab targetTab;
    private String referrer;
    private String title;
    public String tabKey;
    NavigationRecord articleInfo;
    public HubLinks pageList;
    public PendingFeed origin;

    private NavigationRequestBuilder(String url) {
        this.url = url;
    }

    public final NavigationRequestBuilder toStartPage() {
        return addPage(NewsSource.None, null);
    }

    /**
     * An empty or null pageName means the start page; topnews and other names go through
     * StartPageView.buildUri with the news source. Each call appends one link with an empty title
     * and creates the list on first use. The links stay in call order and become the back history
     * ahead of the requested URL.
     */
    public final NavigationRequestBuilder addPage(
            NewsSource source, String pageName) {
        String url = null;

        if (TextUtils.isEmpty(pageName))
            pageName = "sd";

        if (("sd").equals(pageName))
            url = "operaui://startpage";
        else if (("topnews").equals(pageName))
            url = StartPageView.buildUri(source, "topnews");
        else if (pageName != null)
            url = StartPageView.buildUri(source, pageName);


        if (url != null) {
            if (pageList == null)
                pageList = new HubLinks();
            pageList.links.add(new HubLink(url, ""));
        }
        return this;
    }

    public final NavigationRequestBuilder setForeground(boolean foreground) {
        openMode = foreground ? HubItemTarget.FOREGROUND : HubItemTarget.BACKGROUND;
        return this;
    }

    public final NavigationRequest build() {
        return new NavigationRequest(url, source, openMode, newTab, browserMode, targetTab,
                referrer, title, articleInfo, pageList, origin, tabKey);
    }

    /**
     * The byte argument only selects this public overload.
     */
    public NavigationRequestBuilder(String url, byte anonymous) {
        this(url);
    }
}
