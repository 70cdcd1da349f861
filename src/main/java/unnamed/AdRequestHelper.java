/*
 * Builds and sends requests to the ad server for config, ads and ad packages. It also records
 * impression and click pings and fires a delivery's third-party tracking URLs. Fetches and pings
 * are queued on one DeferredExecutor, and queued fetches run through UrlFetchTask, which copies
 * commonParams into each URL when it runs. The static initializer fills commonParams from device
 * and app state, first on a background task and then in a second, posted step. executor.start() is
 * called only at the end of that second step, after every common parameter is stored. A lazily
 * built cookie manager and ping store are shared by all requests.
 */
package unnamed;

import android.support.v4.util.Pair;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class AdRequestHelper {
    /**
     * The cookie jar is created on the first get() and is shared by the ad fetches in UrlFetchTask
     * and by the non-WebView pings in dispatchNow. TIMEOUT is read only when create() runs, after
     * class initialization, so its later declaration still gives 3000 ms here.
     */
    static final LazyValue<CookieManager> cookieManager = new LazyValue<CookieManager>() {
        @Override
        protected final CookieManager create() {
            MainThread.prepare();
            return new CookieManager(new PersistentCookieStore("AdsCookies", AppServices.getAppContext(), TIMEOUT), null);
        }
    };
    /**
     * Device keys are stored in onPostExecute, or in the inline fallback, together with "im".
     * "opid", "channel" and "insreferrer" are added later by a step posted through
     * MainThreadScheduler.
     */
    static final Map<String, String> commonParams = new HashMap();
    /**
     * The store of recorded impression and click pings is built on the first get(). Both fetchAd,
     * for its lasti and lastc ids, and trackEvent reach it only from tasks run by the executor.
     */
    static final LazyValue<AdDotStore> adDotStore = new LazyValue<AdDotStore>() {
        @Override
        protected final AdDotStore create() {
            MainThread.prepare();
            return new AdDotStore();
        }
    };
    static final DeferredExecutor executor = new DeferredExecutor();
    /**
     * 3000 ms, passed to the persistent cookie store.
     */
    static final long TIMEOUT = TimeUnit.SECONDS.toMillis(3);

    /**
     * Returns "" until the deferred initialization step has stored "opid".
     */
    static String getOpId() {
        return IoUtils.nullToEmpty(commonParams.get("opid"));
    }

    public static void fetchConfig(ResultCallback<String> callback) {
        // The config request carries only the parameters that UrlFetchTask adds.
        executor.execute(new UrlFetchTask(Uri.parse("https://api.ads-service.example/config").buildUpon(), callback));
    }

    public static void fetchAd(String pid, String adx, String mob, final ResultCallback<String> callback) {
        // pid "204" answers with "", which is what JsonAdRequest gives for an HTTP 204. pid "404"
        // answers with EMPTY_RESULT, which is null, the same value onFailure gives. In both cases
        // no request is sent, and the answer is posted, so the callback never runs inside fetchAd.
        if ("204".equals(pid) || "404".equals(pid)) {
            final String result = "204".equals(pid) ? "" : JsonAdRequest.EMPTY_RESULT;
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    callback.onResult(result);
                }
            });
            return;
        }
        Uri.Builder builder = Uri.parse("https://api.ads-service.example/fetch").buildUpon();
        builder.appendQueryParameter("pid", pid);
        // A missing advertising id is sent as an empty gaid rather than left out.
        builder.appendQueryParameter("gaid", IoUtils.nullToEmpty(BrowserInfo.getAdvertisingId()));
        if (!TextUtils.isEmpty(adx)) {
            builder.appendQueryParameter("origin", adx);
        }
        if (!TextUtils.isEmpty(mob)) {
            builder.appendQueryParameter("domain", mob);
        }
        builder.appendQueryParameter("w", String.valueOf(DimensionUtils.getScreenWidth()));
        builder.appendQueryParameter("h", String.valueOf(DimensionUtils.getScreenHeight()));
        // The subclass adds lasti and lastc when the task runs, not when fetchAd is called, so the
        // ids reflect the store at send time. super.run() then adds the common parameters and
        // submits the request.
        executor.execute(new UrlFetchTask(builder, callback) {
            @Override
            public final void run() {
                // Delivery ids of the last ten recorded impressions and clicks
                List<String> list;
                {
                    List<AdDotEntry> l = Collections.unmodifiableList(AdRequestHelper.adDotStore.get().getQueue(AdDotType.IMPRESSION, AdNetwork.GB).entries);
                    // Keeps only the newest ten entries. With 14 entries the sublist is 4..13, and
                    // with 3 entries it starts at 0.
                    l = l.subList(Math.max(0, l.size() - 10), l.size());
                    list = new ArrayList<>(l.size());
                    for (AdDotEntry entry : l) {
                        list.add(entry.deliveryId);
                    }
                }
                List<String> list2;
                {
                    List<AdDotEntry> l2 = Collections.unmodifiableList(AdRequestHelper.adDotStore.get().getQueue(AdDotType.CLICK, AdNetwork.GB).entries);
                    l2 = l2.subList(Math.max(0, l2.size() - 10), l2.size());
                    list2 = new ArrayList<>(l2.size());
                    for (AdDotEntry entry2 : l2) {
                        list2.add(entry2.deliveryId);
                    }
                }
                // The last* parameters are added only if at least one id exists.
                if (!list.isEmpty() || !list2.isEmpty()) {
                    // Ids are joined with "-", so three ids become "a-b-c". When only one list has
                    // ids, the other parameter is still sent, as an empty value.
                    this.builder.appendQueryParameter("lasti", TextUtils.join("-", list));
                    this.builder.appendQueryParameter("lastc", TextUtils.join("-", list2));
                }
                super.run();
            }
        });
    }

    public static void fetchAdPackage(String adpkg, final ResultCallback<String> callback) {
        String gaid = BrowserInfo.getAdvertisingId();
        // Without an advertising id no request is made, and the callback gets "" on the main
        // thread.
        if (TextUtils.isEmpty(gaid)) {
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    callback.onResult("");
                }
            });
            return;
        }
        Uri.Builder builder = Uri.parse("https://api.ads-service.example/fetch/adpkg").buildUpon();
        builder.appendQueryParameter("adpkg", adpkg);
        builder.appendQueryParameter("gaid", gaid);
        executor.execute(new UrlFetchTask(builder, callback));
    }

    private static void trackEvent(final AdDotType endpoint, final AdEvent event) {
        // The store is touched only from the executor, so lazy creation and recording happen there
        // and not on the caller's thread.
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                // Events without ad details are dropped; AdDotStore.record adds, sends and saves the
                // ping of an ad that has its provider's tracking info.
                if (event.details != null) {
                    AdRequestHelper.adDotStore.get().record(endpoint, event.details);
                }
            }
        });
    }

    public static void trackImpression(AdEvent event) {
        trackEvent(AdDotType.IMPRESSION, event);
    }

    public static void trackClick(AdEvent event) {
        trackEvent(AdDotType.CLICK, event);
    }

    /**
     * WebView pings go through UrlFetchQueue, which has at most three fetches active. A fourth
     * ping while three are active is parked in pending as a (url, callback) pair. Every other ping
     * type is sent as a StatusTrackingRequest that uses the shared ad cookie jar.
     */
    static void dispatchNow(String url, StatusCallback callback, PingType connectionType) {
        MainThread.prepare();
        if (connectionType == PingType.WEBVIEW) {
            UrlFetchQueue queue = UrlFetchQueue.getInstance();
            if (queue.activeCount < 3) {
                queue.fetch(url, callback);
            } else {
                queue.pending.add(Pair.create(url, callback));
            }
        } else {
            AppServices.getRequestQueue().submit(new StatusTrackingRequest(cookieManager.get(), url, callback));
        }
    }

    /**
     * delay is in milliseconds. A value of zero or less sends the ping right away on the calling
     * thread.
     */
    public static void dispatch(final String url, final StatusCallback callback, final PingType connectionType, final int delay) {
        if (delay <= 0) {
            dispatchNow(url, callback, connectionType);
        } else {
            MainThread.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    AdRequestHelper.dispatchNow(url, callback, connectionType);
                }
            }, delay);
        }
    }

    public static void fireTrackingUrls(final DischargeInfo info) {
        // Impression and click URLs share one callback, and count is their total. For example, 2
        // impression URLs plus 1 click URL gives 3. With no URLs at all, nothing is sent.
        final int count = (info.impressionUrls != null ? info.impressionUrls.size() : 0) + (info.clickUrls != null ? info.clickUrls.size() : 0);
        if (count != 0) {
            // Reports the impression once every url has answered with a 2xx status
            StatusCallback statusCallback = new StatusCallback() {
                private int received;
                private boolean failed;

                @Override
                public final void onStatus(int status) {
                    // Integer division keeps the hundreds digit: 204 gives 2 and counts as
                    // success, while 302 or 404 mark the batch as failed. One failure blocks the
                    // confirmation for the whole batch. If any URL never reports a status,
                    // received never reaches count and no confirmation is sent.
                    if (status / 100 != 2) {
                        this.failed = true;
                    }
                    this.received++;
                    if (this.received == count && !this.failed) {
                        executor.execute(new Runnable() {
                            @Override
                            public final void run() {
                                // Confirms through the impression endpoint with an empty
                                // actionUnit and dischargeId as deliveryID. The empty callback
                                // means the result is ignored.
                                new AdDotEntry(info.pid, info.accessId, "", info.dischargeId, 0, System.currentTimeMillis())
                                        .send(AdDotType.IMPRESSION.endpoint, result -> { });
                            }
                        });
                    }
                }
            };
            if (info.impressionUrls != null) {
                for (String url : info.impressionUrls) {
                    // Impression URLs use impressionPingDelay and click URLs use clickPingDelay,
                    // but all of them report to the same counter.
                    dispatch(url, statusCallback, info.pingType, info.impressionPingDelay);
                }
            }
            if (info.clickUrls != null) {
                for (String url : info.clickUrls) {
                    dispatch(url, statusCallback, info.pingType, info.clickPingDelay);
                }
            }
        }
    }

    // Collects the device parameters sent with every request, then starts the executor.
    static {
        // The work is posted to the main thread. If TaskExecutor.execute returns false, so that
        // the AsyncTask is not started, the same parameters are gathered inline on the main
        // thread, and the code then continues exactly as onPostExecute does.
        MainThread.post(new Runnable() {
            @Override
            @SuppressLint({"StaticFieldLeak"})
            public final void run() {
                AppServices.ensureInitialized();
                if (!TaskExecutor.execute(new AsyncTask<Void, Void, Map<String, String>>() {
                    @Override
                    protected final Map<String, String> doInBackground(Void... params) {
                        Map<String, String> outParams = new HashMap<>();
                        outParams.put("os", "android");
                        outParams.put("osver", Build.VERSION.RELEASE);
                        outParams.put("osintver", String.valueOf(Build.VERSION.SDK_INT));
                        outParams.put("product", "mini");
                        outParams.put("pkgver", "35.3.2254.129226");
                        Context context = AppServices.getAppContext();
                        outParams.put("pkgname", context.getPackageName());
                        outParams.put("manufacturer", Build.MANUFACTURER);
                        outParams.put("model", Build.MODEL);
                        // Converts bytes to MiB, for example 268435456 becomes "256".
                        outParams.put("memory", String.valueOf(DeviceEnv.getMemoryClassBytes() / 1024L / 1024L));
                        outParams.put("lowram", String.valueOf(IoUtils.isLowRamDevice(AppServices.getActivityManager())));
                        // The value is true only when Play services reports 0, which is
                        // ConnectionResult.SUCCESS, and the Play Store is also installed.
                        outParams.put("hasgp", String.valueOf(com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == 0 && DeviceEnv.isPlayStoreInstalled()));
                        outParams.put("hasfb", String.valueOf(DeviceEnv.isFacebookInstalled() || DeviceEnv.isFacebookLiteInstalled() || DeviceEnv.isInstagramInstalled()));
                        outParams.put("hasmytarget", "true");
                        outParams.put("language", IoUtils.toLanguageTag(LanguageUtils.getSystemLocale()));
                        PackageInfo pkgInfo = DeviceEnv.getOwnPackageInfo(context);
                        outParams.put("pkgintver", String.valueOf(pkgInfo.versionCode));
                        // firstInstallTime is in milliseconds and is sent in seconds.
                        outParams.put("instime", String.valueOf(pkgInfo.firstInstallTime / 1000L));
                        outParams.put("inspkgver", AppSettingsHolder.getSettingsManager().getString("settings_first_app_version"));
                        outParams.put("operator", DeviceEnv.getNetworkOperator());
                        String countryCode = DeviceEnv.getCountryIso();
                        // When the device gives no country ISO, the session country is used. A
                        // null result becomes "", and the value is upper-cased with Locale.US so
                        // it does not depend on the device locale.
                        if (TextUtils.isEmpty(countryCode)) {
                            countryCode = DeviceEnv.getSessionCountry();
                        }
                        outParams.put("country", IoUtils.nullToEmpty(countryCode).toUpperCase(Locale.US));
                        return outParams;
                    }

                    @Override
                    protected final void onPostExecute(Map<String, String> outParams) {
                        // onPostExecute runs on the main thread, so commonParams is filled there
                        // and not in doInBackground.
                        MainThread.prepare();
                        AdRequestHelper.commonParams.putAll(outParams);
                        AdRequestHelper.commonParams.put("im", BrowserInfo.getHashedDeviceId());
                        MainThreadScheduler.post(new Runnable() {
                            @Override
                            public final void run() {
                                // opid is a hash of the cookie client id, and it is stored as ""
                                // when the hash is null.
                                AdRequestHelper.commonParams.put("opid", IoUtils.nullToEmpty(IoUtils.hash(ObmlConfigFacade.getCookieClientId())));
                                AdRequestHelper.commonParams.put("channel", BrandingInfo.getChannelId());
                                AdRequestHelper.commonParams.put("insreferrer", AppSettingsHolder.getSettingsManager().getString("install_referrer"));
                                // Starting the executor last means the common parameters are
                                // stored before the executor starts.
                                AdRequestHelper.executor.start();
                            }
                        }, 2097424);
                    }

                    @Override
                    protected final void onPreExecute() {
                        super.onPreExecute();
                    }
                }, new Void[0])) {
                    // Inline fallback, used when the background task could not be started. It
                    // gathers the same keys as doInBackground.
                    Map<String, String> outParams = new HashMap<>();
                    outParams.put("os", "android");
                    outParams.put("osver", Build.VERSION.RELEASE);
                    outParams.put("osintver", String.valueOf(Build.VERSION.SDK_INT));
                    outParams.put("product", "mini");
                    outParams.put("pkgver", "35.3.2254.129226");
                    Context context = AppServices.getAppContext();
                    outParams.put("pkgname", context.getPackageName());
                    outParams.put("manufacturer", Build.MANUFACTURER);
                    outParams.put("model", Build.MODEL);
                    outParams.put("memory", String.valueOf(DeviceEnv.getMemoryClassBytes() / 1024L / 1024L));
                    outParams.put("lowram", String.valueOf(IoUtils.isLowRamDevice(AppServices.getActivityManager())));
                    outParams.put("hasgp", String.valueOf(com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == 0 && DeviceEnv.isPlayStoreInstalled()));
                    outParams.put("hasfb", String.valueOf(DeviceEnv.isFacebookInstalled() || DeviceEnv.isFacebookLiteInstalled() || DeviceEnv.isInstagramInstalled()));
                    outParams.put("hasmytarget", "true");
                    outParams.put("language", IoUtils.toLanguageTag(LanguageUtils.getSystemLocale()));
                    PackageInfo pkgInfo = DeviceEnv.getOwnPackageInfo(context);
                    outParams.put("pkgintver", String.valueOf(pkgInfo.versionCode));
                    outParams.put("instime", String.valueOf(pkgInfo.firstInstallTime / 1000L));
                    outParams.put("inspkgver", AppSettingsHolder.getSettingsManager().getString("settings_first_app_version"));
                    outParams.put("operator", DeviceEnv.getNetworkOperator());
                    String countryCode = DeviceEnv.getCountryIso();
                    if (TextUtils.isEmpty(countryCode)) {
                        countryCode = DeviceEnv.getSessionCountry();
                    }
                    outParams.put("country", IoUtils.nullToEmpty(countryCode).toUpperCase(Locale.US));
                    MainThread.prepare();
                    AdRequestHelper.commonParams.putAll(outParams);
                    AdRequestHelper.commonParams.put("im", BrowserInfo.getHashedDeviceId());
                    MainThreadScheduler.post(new Runnable() {
                        @Override
                        public final void run() {
                            AdRequestHelper.commonParams.put("opid", IoUtils.nullToEmpty(IoUtils.hash(ObmlConfigFacade.getCookieClientId())));
                            AdRequestHelper.commonParams.put("channel", BrandingInfo.getChannelId());
                            AdRequestHelper.commonParams.put("insreferrer", AppSettingsHolder.getSettingsManager().getString("install_referrer"));
                            AdRequestHelper.executor.start();
                        }
                    }, 2097424);
                }
            }
        });
    }
}
