/*
 * Turns a host-configuration reply into NewsHosts for a HostsCallback. It reads three host strings
 * and treats empty ones as absent. Only when all three are present are they parsed into URLs and
 * delivered, tagged as coming from the hosts service. Missing hosts, bad JSON, bad URLs and
 * transport failures all end in onHosts(null), and the first three also report a fallback event
 * typed DATA, JSON or URL.
 */
package unnamed;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

final class NewsHostsResponseHandler extends JsonResponseListener {
    final HostsCallback hostsCallback;
    final NewsHostsConfigLoader loader;

    NewsHostsResponseHandler(NewsHostsConfigLoader newsHostsConfigLoader, HostsCallback hostsCallback) {
        this.loader = newsHostsConfigLoader;
        this.hostsCallback = hostsCallback;
    }

    @Override
    public final void onSuccess(HttpResponse httpResponse, JSONObject response) {
        try {
            HostUrls config = parseHostsConfig(response);

            // All three hosts are required. For example, a reply with news_feed_host and
            // account_host but no article_detail_host takes the failure branch.
            if (!TextUtils.isEmpty(config.newsFeedHost) && !TextUtils.isEmpty(config.articleDetailHost) && !TextUtils.isEmpty(config.accountHost)) {
                this.hostsCallback.onHosts(new NewsHosts(
                        new URL(config.newsFeedHost),
                        new URL(config.articleDetailHost),
                        new URL(config.accountHost),
                        HostsService.NEWSFEED_HOSTS_SERVICE,
                        this.loader.callback
                ));
            } else {
                CrashReporter.reportException(new NewsHostsFallbackEvent("DATA", "Invalid configuration"));
                // Goes through onFailure, so this path gives the same null result as a transport
                // failure.
                this.onFailure(false, "Invalid configuration");
            }
        } catch (JSONException e) {
            CrashReporter.reportException(new NewsHostsFallbackEvent("JSON", e.getMessage()));
            this.hostsCallback.onHosts(null);
        } catch (MalformedURLException e) {
            // A non-empty value that is not a valid URL, such as one without a scheme, fails here.
            CrashReporter.reportException(new NewsHostsFallbackEvent("URL", e.getMessage()));
            this.hostsCallback.onHosts(null);
        }
    }

    // Empty host values are treated as missing.
    private static HostUrls parseHostsConfig(JSONObject response) throws JSONException {
        // optString returns an empty string for a missing key, so the empty check also covers
        // absent keys.
        String newsFeedHost = response.optString("news_feed_host");
        if (newsFeedHost != null && newsFeedHost.isEmpty()) {
            newsFeedHost = null;
        }

        String articleDetailHost = response.optString("article_detail_host");
        if (articleDetailHost != null && articleDetailHost.isEmpty()) {
            articleDetailHost = null;
        }

        String accountHost = response.optString("account_host");
        if (accountHost != null && accountHost.isEmpty()) {
            accountHost = null;
        }

        return new HostUrls(newsFeedHost, articleDetailHost, accountHost);
    }

    @Override
    public final void onFailure(boolean retry, String status) {
        this.hostsCallback.onHosts(null);
    }
}
