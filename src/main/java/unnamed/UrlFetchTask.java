/*
 * Completes an ad server URL and submits it as a JsonAdRequest. run appends every common
 * parameter, then nsid, net, ip_country when present, and abgroup. It then builds the URL and
 * queues the request with the shared ad cookie jar. builder is package-visible so that a subclass,
 * as in fetchAd, can append its own parameters before calling super.run(). Because run adds to
 * builder, running the same task twice would append each parameter twice.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.CookieManager;
import java.util.Map;

// Adds the common request parameters to the url and queues the request.
class UrlFetchTask implements Runnable {
    final Uri.Builder builder;
    private final ResultCallback<String> callback;

    UrlFetchTask(Uri.Builder builder, ResultCallback<String> callback) {
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public void run() {
        String nsid;
        for (Map.Entry<String, String> entry : AdRequestHelper.commonParams.entrySet()) {
            // Null values in commonParams are sent as empty strings.
            this.builder.appendQueryParameter(entry.getKey(), IoUtils.nullToEmpty(entry.getValue()));
        }
        // NewsFeed and Discover both send NewsFeedPrefs.getUserId(), or "" when it is null. Any
        // other saved source sends an empty nsid.
        switch (NewsSourceTracker.getSavedSource()) {
            case NewsFeed:
                String userId = NewsFeedPrefs.getUserId();
                if (userId != null) {
                    nsid = userId;
                    break;
                } else {
                    nsid = "";
                    break;
                }
            case Discover:
                String discoverId = NewsFeedPrefs.getUserId();
                if (discoverId != null) {
                    nsid = discoverId;
                    break;
                } else {
                    nsid = "";
                    break;
                }
            default:
                nsid = "";
                break;
        }
        this.builder.appendQueryParameter("nsid", nsid);
        int net = 0;
        NetworkSnapshot snapshot = AppServices.getNetworkManager().getNetworkSnapshot();
        int kind = snapshot.getCategory();
        // Wi-Fi wins over the mobile category. The codes are 1 for Wi-Fi, 2, 3 and 4 for 2G, 3G
        // and 4G, and 0 for any other case, such as an unknown category.
        if (snapshot.hasWifi()) {
            net = 1;
        } else if (kind == ResizeMode.MOBILE_2G) {
            net = 2;
        } else if (kind == ResizeMode.MOBILE_3G) {
            net = 3;
        } else if (kind == ResizeMode.MOBILE_4G) {
            net = 4;
        }
        this.builder.appendQueryParameter("net", String.valueOf(net));
        ConfigManager config = AppServices.getAdManager().configManager;
        // ip_country is added only when the ad config gives a non-empty country.
        String geoCountry = config.controller.getConfig().ipCountry;
        if (!TextUtils.isEmpty(geoCountry)) {
            this.builder.appendQueryParameter("ip_country", geoCountry);
        }
        // A null test group is sent as "".
        this.builder.appendQueryParameter("abgroup", IoUtils.nullToEmpty(AbTestSettings.awaitLatch().getTestGroup()));
        // The first fetch to reach this line creates the lazily built cookie jar.
        AppServices.getRequestQueue().submit(new JsonAdRequest(AdRequestHelper.cookieManager.get(), this.builder.build().toString(), this.callback));
    }
}
