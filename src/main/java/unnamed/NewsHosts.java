package unnamed;

import java.net.URL;

/**
 * The news backend's hosts for one news locale (languageRegion): the feed API host, the article
 * detail host and the account host, and where they came from (origin).
 */
public final class NewsHosts {
    public final URL newsFeedUrl;
    public final URL articleDetailUrl;
    public final URL accountUrl;
    public final HostsService origin;
    public final KeyValue languageRegion;

    public NewsHosts(URL newsFeedUrl, URL articleDetailUrl, URL accountUrl, HostsService origin,
            KeyValue languageRegion) {
        this.newsFeedUrl = newsFeedUrl;
        this.articleDetailUrl = articleDetailUrl;
        this.accountUrl = accountUrl;
        this.origin = origin;
        this.languageRegion = languageRegion;
    }
}
