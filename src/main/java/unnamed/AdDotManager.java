/*
 * Builds the query parameters shared by ad config and ad fetch requests, and records impression
 * and click dots in a store created on first use. A static initializer gathers device and app
 * values on an AsyncTask; when TaskExecutor.execute returns false, it builds them in a MainThread
 * post instead. Either way storeCommonParams copies them into commonParams. Fetches are posted to
 * taskRunner as UrlRequestTask objects, which add commonParams only when they run.
 * storeCommonParams starts taskRunner only after its posted step has set the last parameters. Ad
 * fetches also carry the delivery ids of the latest recorded dots.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AdDotManager {
    /**
     * Filled in two steps by storeCommonParams and read by appendQueryParams for every request.
     */
    static final Map<String, String> commonParams = new HashMap<>();

    /**
     * Holds posted request tasks; storeCommonParams starts it once commonParams is complete.
     */
    static final DeferredTaskQueue taskRunner = new DeferredTaskQueue();

    /**
     * The store and its queues are created the first time a report or fetchAds asks for them.
     */
    private static final LazyValue<AdDotStore> storeHolder = new LazyValue<AdDotStore>() {
        @Override
        protected AdDotStore create() {
            return new AdDotStore();
        }
    };

    static {
        boolean executed = TaskExecutor.execute(new AsyncTask<Void, Void, Map>() {
            @Override
            protected Map doInBackground(Void[] params) {
                return buildCommonParams();
            }

            @Override
            protected void onPostExecute(Map params) {
                storeCommonParams(params);
            }
        }, new Void[0]);

        // When execute reports false, the values are built and stored from a MainThread post
        // instead, so commonParams still gets filled.
        if (!executed) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    storeCommonParams(buildCommonParams());
                }
            });
        }
    }

    /**
     * Returns the delivery ids of at most the last 10 entries of one queue, oldest first. With 25
     * entries it takes indexes 15 to 24; with 4 entries it takes all 4.
     */
    private static List<String> getLastIds(AdDotType type, AdNetwork placement) {
        final AdDotStore store = storeHolder.get();
        List<AdDotEntry> items = Collections.unmodifiableList(store.getQueue(type, placement).entries);
        final List<AdDotEntry> lastItems = items.subList(Math.max(0, items.size() - 10), items.size());
        final List<String> lastIds = new ArrayList<>(lastItems.size());

        for (AdDotEntry dot : lastItems) {
            lastIds.add(dot.deliveryId);
        }

        return lastIds;
    }

    static Map buildCommonParams() {
        final Map params = new HashMap();

        params.put("aid", DeviceInfo.getAndroidId());
        params.put("os", "android");
        params.put("osver", Build.VERSION.RELEASE);
        params.put("product", "mini");
        params.put("pkgver", "28.0.2254.119154");

        final Context context = AppContext.getContext();

        params.put("pkgname", context.getPackageName());
        params.put("manufacturer", Build.MANUFACTURER);
        params.put("model", Build.MODEL);

        // Total memory divided twice by 1024; for example, 4294967296 becomes 4096.
        final long memory = DeviceInfo.getTotalMemory() / 1024 / 1024;

        params.put("memory", String.valueOf(memory));

        // True only when Play services reports SUCCESS and the store check also passes.
        final boolean hasgp = PlayServicesChecker.checkAvailability(context) == ConnectionResult.SUCCESS && DeviceInfo.hasPlayStore();
        params.put("hasgp", String.valueOf(hasgp));

        // True when any one of the three app checks passes.
        final boolean hasfb = DeviceInfo.isFacebookInstalled() || DeviceInfo.isFacebookLiteInstalled() || DeviceInfo.isMessengerInstalled();
        params.put("hasfb", String.valueOf(hasfb));

        final Locale locale = LocaleProvider.getCurrentLocale();
        final String language = AppUtils.getLanguageCode(locale);
        params.put("language", language);

        final PackageInfo packageInfo = DeviceInfo.getPackageInfo(context);
        final String pkgintver = String.valueOf(packageInfo.versionCode);

        params.put("pkgintver", pkgintver);

        // PackageInfo.firstInstallTime is in milliseconds, so dividing by 1000 sends whole
        // seconds.
        final String instime = String.valueOf(packageInfo.firstInstallTime / 1000L);

        params.put("instime", instime);

        final String operator = DeviceInfo.getNetworkOperator();

        params.put("operator", operator);

        final String simCountry = DeviceInfo.getSimCountry();
        // An empty or null SIM country falls back to the default country. A null result becomes an
        // empty string before upper-casing, so "de" is sent as "DE".
        final String regionCode = TextUtils.isEmpty(simCountry)? DeviceInfo.getDefaultCountry() : simCountry;

        params.put("country", AppUtils.nullToEmpty(regionCode).toUpperCase(Locale.US));

        return params;
    }

    /**
     * Adds commonParams plus three values that can change between requests: the feed source id,
     * the network class and the IP country. UrlRequestTask calls this just before it builds the
     * URL.
     */
    static void appendQueryParams(Uri.Builder builder) {
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            // Null values are sent as empty strings.
            builder.appendQueryParameter(entry.getKey(), AppUtils.nullToEmpty(entry.getValue()));
        }

        String nsid;

        // nsid is the id of the current feed settings or discover source. It is empty for other
        // feed types, or when that object is null.
        switch (AppEnvironment.getInstance().getFeedType()) {
            case NewsFeed:
                final FeedSettings feedSettings = NewsFeedComponent.getFeedSettings();
                nsid = feedSettings != null? // Nullable
                    feedSettings.id :
                    "";
                break;
            case Discover:
                final DiscoverSource discoverSource = DiscoverComponent.getCurrentSource();
                nsid = discoverSource != null? // Nullable
                    discoverSource.id :
                    "";
                break;
            default:
                nsid = "";
        }

        builder.appendQueryParameter("nsid", nsid);

        final int networkType = AppContext.getNetworkInfo().getInfo().getType();
        final int net;

        // Wifi maps to 1 and the 2G, 3G and 4G mobile types map to 2, 3 and 4. Any other
        // connection type sends 0.
        switch (networkType) {
            case ConnectionType.WIFI:
                net = 1;
                break;
            case ConnectionType.MOBILE_2G:
                net = 2;
                break;
            case ConnectionType.MOBILE_3G:
                net = 3;
                break;
            case ConnectionType.MOBILE_4G:
                net = 4;
                break;
            default:
                net = 0;
        }

        builder.appendQueryParameter("net", String.valueOf(net));

        final AdSessionInfo geoInfo = AppContext.getAdState().sessionInfo;
        final String ipCountry;

        // The result is read only once the geo lookup request is done, so nothing here waits for
        // it. An unfinished lookup or an empty code leaves ip_country out.
        if (geoInfo.geoLookup.request.isDone()) {
            final GeoResult result = geoInfo.geoLookup.getResult();
            ipCountry = result.countryCode;
        } else {
            ipCountry = null;
        }

        if (!TextUtils.isEmpty(ipCountry)) {
            builder.appendQueryParameter("ip_country", ipCountry);
        }
    }

    /**
     * Queues an impression dot for the ad's network and sends it at once, as AdDotStore.record
     * does.
     */
    public static void reportImpression(Advertisement item) {
        final AdDotStore store = storeHolder.get();
        store.record(AdDotType.IMPRESSION, item);
    }

    /**
     * The callback gets the response text, an empty string for status 204, or null on failure.
     * This happens only after taskRunner has started and run the task.
     */
    public static void fetchConfig(ResultCallback<String> listener) {
        final Uri.Builder builder = Uri.parse("https://ads-api.example/config").buildUpon();

        taskRunner.post(new UrlRequestTask(builder, listener));
    }

    /**
     * config is sent as pid, and origin and domain are added only when they are non-empty.
     */
    public static void fetchAds(String config, String from, String extra, ResultCallback<String> listener) {
        final Uri.Builder builder = Uri.parse("https://ads-api.example/fetch").buildUpon();

        builder.appendQueryParameter("pid", config);

        final String gaid = BrowserInfo.getAdvertisingId();

        builder.appendQueryParameter("gaid", AppUtils.nullToEmpty(gaid));

        if (!TextUtils.isEmpty(from)) {
            builder.appendQueryParameter("origin", from);
        }
        if (!TextUtils.isEmpty(extra)) {
            builder.appendQueryParameter("domain", extra);
        }

        // Both id lists are read from the GB network queues only.
        final List<String> importImpressions = getLastIds(AdDotType.IMPRESSION, AdNetwork.GB);
        final List<String> importClicks = getLastIds(AdDotType.CLICK, AdNetwork.GB);

        // lasta, lasti and lastc are added only when at least one list has ids. The ids are joined
        // with "-", so ["a","b"] is sent as "a-b", and an empty list is sent as an empty string.
        if (!importImpressions.isEmpty() || !importClicks.isEmpty()) {
            final AdSessionInfo geoInfo = AppContext.getAdState().sessionInfo;
            final String lastAdId = geoInfo.lastAdId;

            builder.appendQueryParameter("lasta", AppUtils.nullToEmpty(lastAdId));
            builder.appendQueryParameter("lasti", TextUtils.join("-", importImpressions));
            builder.appendQueryParameter("lastc", TextUtils.join("-", importClicks));
        }

        taskRunner.post(new UrlRequestTask(builder, listener));
    }

    /**
     * Called from onPostExecute or from the MainThread fallback. The device id is added at once,
     * while the user id hash and channel id are set in a later posted task that then starts
     * taskRunner.
     */
    static void storeCommonParams(Map params) {
        MainThread.prepare();

        commonParams.putAll(params);

        final String deviceId = BrowserInfo.getHashedDeviceId();

        commonParams.put("im", deviceId);

        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                commonParams.put("opid", sha256(UserIdentity.getId()));
                commonParams.put("channel", PreinstallInfo.getChannelId());

                // Requests queued so far can now be sent with the complete parameters
                taskRunner.start();
            }
        }, 272);
    }

    /**
     * Returns the SHA-256 of the UTF-8 bytes as hex from AppUtils.hashToHex, or an empty string
     * for null input.
     */
    private static String sha256(String data) {
        String result = "";

        try {
            if (data != null) {
                result = AppUtils.hashToHex(data.getBytes("UTF-8"), "SHA-256", false);
            }
        } catch (UnsupportedEncodingException e) {
        }

        return result;
    }

    /**
     * Queues a click dot for the ad's network and sends it at once.
     */
    public static void reportClick(Advertisement item) {
        final AdDotStore store = storeHolder.get();

        store.record(AdDotType.CLICK, item);
    }
}
