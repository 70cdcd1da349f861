package unnamed;

import java.net.URL;

/**
 * The news backend's hosts for one language and country (key): the feed API host, the article
 * detail host and the account host, and where they came from.
 */
public class HostConfigResult {
    public final URL newsFeedHost;
    public final URL articleDetailHost;
    public final URL accountHost;
    public final NewsfeedHostType hostType;
    public final LowercasePair key;

    public HostConfigResult(URL newsFeedHost, URL articleDetailHost, URL accountHost,
            NewsfeedHostType hostType, LowercasePair key) {
        this.newsFeedHost = newsFeedHost;
        this.articleDetailHost = articleDetailHost;
        this.accountHost = accountHost;
        this.hostType = hostType;
        this.key = key;
    }
}
