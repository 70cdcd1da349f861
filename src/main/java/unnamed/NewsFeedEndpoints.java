/*
 * Keeps an ordered static table of news hosts keyed by country and operator codes, and picks one
 * for the device. findEndpoint walks the table in order and returns the first entry that matches
 * and whose three URLs parse. A device that matches several regional entries therefore gets the
 * earliest, and the final FallbackEndpoint matches everything. getAccountUrl maps a pair of news
 * URLs back to an account URL by exact string match.
 */
package unnamed;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

class NewsFeedEndpoints {
    private static final String TAG;
    private static final List<EndpointConfig> endpoints;

    static {
        TAG = NewsFeedEndpoints.class.getSimpleName();
        // 10 is only an initial capacity; the block adds eight entries and nothing in this class
        // changes the list afterwards.
        endpoints = new ArrayList<>(10);
        endpoints.add(new EndpointConfig("https://news-sg.newsfeed.example/", "http://news-sg.newsfeed.example/", "https://account-id.newsfeed.example/", Collections.singletonList("510"), "id"));
        endpoints.add(new EndpointConfig("https://news-in.newsfeed.example/", "http://news-in.newsfeed.example/", "https://account-id.newsfeed.example/", Arrays.asList(new String[]{"404", "405"}), "in"));
        // The five African entries share one HTTP host and one account host and differ only in the
        // country path of the HTTPS news URL, so getAccountUrl gives the same account URL for all
        // five.
        endpoints.add(new EndpointConfig("https://news-af.newsfeed.example/za/en/", "http://news-af.newsfeed.example/", "https://account-af.newsfeed.example/", Collections.singletonList("655"), "za"));
        endpoints.add(new EndpointConfig("https://news-af.newsfeed.example/ng/en/", "http://news-af.newsfeed.example/", "https://account-af.newsfeed.example/", Collections.singletonList("621"), "ng"));
        endpoints.add(new EndpointConfig("https://news-af.newsfeed.example/tz/en/", "http://news-af.newsfeed.example/", "https://account-af.newsfeed.example/", Collections.singletonList("640"), "tz"));
        endpoints.add(new EndpointConfig("https://news-af.newsfeed.example/gh/en/", "http://news-af.newsfeed.example/", "https://account-af.newsfeed.example/", Collections.singletonList("620"), "gh"));
        endpoints.add(new EndpointConfig("https://news-af.newsfeed.example/ke/en/", "http://news-af.newsfeed.example/", "https://account-af.newsfeed.example/", Collections.singletonList("639"), "ke"));
        // Must stay last: it matches every device, so any entry placed after it would never be
        // chosen.
        endpoints.add(new FallbackEndpoint("https://news.feedapi.example/", "http://news.feedapi.example/", "https://account-us.newsfeed.example/"));
    }

    /**
     * Returns the first entry matching any of: the pair's first value, the SIM country, the locale
     * code, or the operator code. IllegalStateException is reached only if
     * every matching entry, including the fallback, has a malformed URL.
     */
    static HostConfigResult findEndpoint(LowercasePair languageCountryPair) {
        // Matching uses the SIM country (this version has no country override setting).
        String simCountry = DeviceEnv.getSimCountryIso();
        // Lowercased with Locale.US so it compares equal to the table's lowercase codes whatever
        // the default locale's case rules; e.g. a default locale of en_IN gives "in".
        String localeCode = Locale.getDefault().getCountry().toLowerCase(Locale.US);
        // Compared with the code lists; e.g. "404" selects the "in" entry when no earlier entry
        // matches by country.
        String mcc = DeviceEnv.getCachedMcc();
        for (EndpointConfig endpoint : endpoints) {
            if (endpoint.matches(languageCountryPair, simCountry, localeCode, mcc)) {
                try {
                    // Every result is tagged APPLICATION_FALLBACK, whichever entry matched, and
                    // carries the caller's pair.
                    return new HostConfigResult(new URL(endpoint.newsUrl), new URL(endpoint.httpNewsUrl), new URL(endpoint.accountUrl), NewsfeedHostType.APPLICATION_FALLBACK, languageCountryPair);
                } catch (MalformedURLException e) {
                    // An entry with a malformed URL is skipped; later entries are tried.
                }
            }
        }
        throw new IllegalStateException();
    }

    static String getAccountUrl(String newsUrl, String httpNewsUrl) {
        for (EndpointConfig endpoint : endpoints) {
            if (endpoint.newsUrl.equals(newsUrl) && endpoint.httpNewsUrl.equals(httpNewsUrl)) {
                return endpoint.accountUrl;
            }
        }
        return null;
    }
}
