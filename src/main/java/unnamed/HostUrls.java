package unnamed;

/**
 * The three host names of a host config response, as given (null when missing).
 */
final class HostUrls {
    final String newsFeedHost;
    final String articleDetailHost;
    final String accountHost;

    HostUrls(String newsFeedHost, String articleDetailHost, String accountHost) {
        this.newsFeedHost = newsFeedHost;
        this.articleDetailHost = articleDetailHost;
        this.accountHost = accountHost;
    }
}
