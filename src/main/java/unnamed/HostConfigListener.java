/*
 * Turns the host-configuration response into a HostConfigResult for the callback. It reads three
 * hosts (news feed, article detail and account), treats empty values as missing, and builds a
 * result only when all three are present and parse as URLs. The result also carries the
 * NEWSFEED_HOSTS_SERVICE type and the fetcher's store. Missing hosts, bad JSON and bad URLs are
 * reported to CrashReporter as NewsHostsFallbackEvents tagged DATA, JSON or URL. Those cases and
 * HTTP failures all pass null to the callback.
 */
package unnamed;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

final class HostConfigListener extends RequestListener {
    final HostConfigFetcher fetcher;
    final HostCallback callback;

    HostConfigListener(HostConfigFetcher fetcher, HostCallback callback) {
        this.fetcher = fetcher;
        this.callback = callback;
    }

    @Override
    public final void onHttpSuccess(HttpHeaders headers, String content) {
        String accountHost;
        String newsFeedHost;
        String articleDetailHost;
        try {
            JSONObject json = new JSONObject(content);
            // optString gives "" for a missing key, so the check below turns missing and empty
            // hosts alike into null.
            newsFeedHost = json.optString("news_feed_host");
            newsFeedHost = newsFeedHost != null && newsFeedHost.isEmpty() ? null : newsFeedHost;
            articleDetailHost = json.optString("article_detail_host");
            articleDetailHost = articleDetailHost != null && articleDetailHost.isEmpty() ? null : articleDetailHost;
            accountHost = json.optString("account_host");
            accountHost = accountHost != null && accountHost.isEmpty() ? null : accountHost;
            HostUrls hostUrls = new HostUrls(newsFeedHost, articleDetailHost, accountHost);
            // If even one host is missing, the whole response takes the fallback path; partial
            // results are never built.
            if (!TextUtils.isEmpty(hostUrls.newsFeedHost) && !TextUtils.isEmpty(hostUrls.articleDetailHost) && !TextUtils.isEmpty(hostUrls.accountHost)) {
                // new URL throws MalformedURLException for text without a known protocol, such as
                // a bare host name with no scheme, and the catch below handles that.
                HostConfigResult result = new HostConfigResult(new URL(hostUrls.newsFeedHost),
                        new URL(hostUrls.articleDetailHost),
                        new URL(hostUrls.accountHost),
                        NewsfeedHostType.NEWSFEED_HOSTS_SERVICE,
                        this.fetcher.hostConfigStore);
                this.callback.accept(result);
            } else {
                CrashReporter.reportException(new NewsHostsFallbackEvent("DATA", "Invalid configuration"));
                // onHttpFailed passes null to the callback and does not use its flag or message.
                this.onHttpFailed(false, "Invalid configuration");
            }
        } catch (JSONException je) {
            CrashReporter.reportException(new NewsHostsFallbackEvent("JSON", je.getMessage()));
            this.callback.accept(null);
        } catch (MalformedURLException ue) {
            CrashReporter.reportException(new NewsHostsFallbackEvent("URL", ue.getMessage()));
            this.callback.accept(null);
        }

    }

    @Override
    public final void onHttpFailed(boolean flag, String message) {
        this.callback.accept(null);
    }
}
