/*
 * Keeps a country-specific site list cached on disk, downloads it when it is missing or forced,
 * and batches history clicks into feedback requests governed by a static FeedbackConfig. The
 * fetching flag lets only one load or download start at a time, and each result is handed to every
 * callback waiting in pendingCallbacks, in queue order. refresh() fetches from the network, writes
 * through SnowCacheWriter on the executor, then on the main thread parses the data, serves the
 * queue and preloads WEB icons. sendPendingUrls() is driven by the HistoryEventListener that the
 * constructor registers on the event bus.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SnowCache {

    private static final String TAG = SnowCache.class.getSimpleName();
    /**
     * Shared app executor that CacheLoadTask runs on.
     */
    final Executor executor = AppContext.getExecutor();

    /**
     * 7 days, or 604,800,000 ms; a cache file at least this old can be downloaded again by a
     * forced load.
     */
    static final long CACHE_MAX_AGE = TimeUnit.DAYS.toMillis(7);

    /**
     * Timer target for a feedback batch; HistoryEventListener posts and cancels this very
     * instance, so it has to stay a single field.
     */
    final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            sendPendingUrls();
        }
    };

    private final BitmapCallback iconListener = new BitmapCallback() {
        @Override
        public final void onBitmapReady(Bitmap bitmap, boolean fromCache) {
        }
    };

    final Context context;
    final int thumbnailSize;
    /**
     * True while a cache read or download is in flight; set by CacheLoadTask's constructor and by
     * refresh(), and cleared when either finishes.
     */
    final AtomicBoolean fetching = new AtomicBoolean(false);
    /**
     * Callbacks waiting for a category map; each consumer polls until the queue is empty, so each
     * callback is served once.
     */
    ArrayDeque<ResultCallback> pendingCallbacks = new ArrayDeque<ResultCallback>();
    List<String> pendingUrls;
    /**
     * Time of the last feedback send, which gates the next one together with
     * config.stopForSeconds.
     */
    private long lastRefreshTime;
    private final Random random;
    Bitmap bitmap;
    static FeedbackConfig config;

    public SnowCache() {
        pendingUrls = new ArrayList<String>();
        random = new Random(System.currentTimeMillis());
        context = AppContext.getContext();
        thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_drawable_size);
        EventBus.register(new HistoryEventListener(this, (byte) 0));
        // Each construction replaces the static config with a new FeedbackConfig, shared by all
        // instances.
        config = new FeedbackConfig();
    }

    /**
     * Returns a search URL for two recognised site names and null otherwise. One gets a fixed URL
     * whatever the input path; the other, also matched by host, gets the input URL with a clid
     * parameter appended.
     */
    public static String getSearchPageUrl(String url) {
        final String searchEngine = StringUtils.getSiteName(url);
        final String domain = StringUtils.getHost(url);
        String newUrl = null;

        if ("google".equals(searchEngine)) {
            newUrl = "http://www.google.com/search?client=YOUR_CLIENT_ID";
        } else if ("yandex".equals(searchEngine) || "ya.ru".equals(domain)) {
            final Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter("clid", "YOUR_CLID");
            newUrl = builder.build().toString();
        }

        return newUrl;
    }

    /** A recycled row's icon view: the icon it showed is dropped. */
    public static void loadIcon(ImageView view) {
        view.setImageDrawable(null);
    }

    public static boolean isRefreshDisabled() {
        return false;
    }

    public static String getCountry() {
        // Seeded lazily from the snow_init_country environment value; if that is empty, the
        // country stays null and is retried on the next call.
        if (config.country == null) {
            String init_country = AppEnvironment.getInstance().getString("snow_init_country");
            if (!TextUtils.isEmpty(init_country)) {
                config.country = init_country;
            }
        }
        return config.country;
    }

    public static String getDefaultCountry() {
        return "zz";
    }

    final File getCacheFile() {
        final File cacheDirectory = context.getDir("opera", Context.MODE_PRIVATE);
        return new File(cacheDirectory, getCacheFileName());
    }

    static String getCacheFileName() {
        // Country "de" gives "snowcachede.json"; with no country, the name is "snowcachezz.json".
        return "snowcache" + (getCountry() != null ? getCountry() : getDefaultCountry()) + ".json";
    }

    public final void loadItemIcon(Site site) {
        if (!site.icon.isRemote) {
            return;
        }

        final String uri = site.icon.url;
        final int width = thumbnailSize;
        final int height = thumbnailSize;
        final int fixedWidth = 0;
        final int fixedHeight = -10;

        ImageLoader.loadWithFlags(context, uri, width, height, fixedWidth, fixedHeight, iconListener);
    }

    public final void refresh(final boolean writeToDisk) {
        final File file = getCacheFile();
        // Downloads only when nothing is fetching and either the file is missing or writeToDisk
        // forces it, so refresh(false) never overwrites an existing cache.
        if (!fetching.get() && (!file.exists() || writeToDisk)) {
            // Needs more than 102,400 bytes free in the cache directory; otherwise nothing happens
            // and fetching is left unchanged.
            if (file.getParentFile().getFreeSpace() > 1024*100) {
                fetching.set(true);
                // fetching is raised before the request so concurrent load() calls only queue
                // their callbacks.
                new SiteRequest(SiteApi.topRequest(Integer.valueOf(10)).url).execute(new ResultCallback<ByteArrayOutputStream>() {
                    @Override
                    public final void onResult(ByteArrayOutputStream result) {
                        final ByteArrayOutputStream stream = result;
                        if (stream != null) {
                            AppContext.getExecutor().execute(new SnowCacheWriter(SnowCache.this, file, writeToDisk, stream, new ResultCallback<Boolean>() {
                                @Override
                                public final void onResult(Boolean in) {
                                    // The write result is not consulted: the downloaded data is
                                    // parsed and delivered whether or not it reached disk.
                                    fetching.set(false);
                                    String json;
                                    try {
                                        json = stream.toString("utf-8");
                                    } catch (UnsupportedEncodingException e) {
                                        // Returning here leaves queued callbacks waiting until the
                                        // next load or download drains them.
                                        return;
                                    }

                                    HashMap<SearchCategory, ArrayList<Site>> map = SiteApi.parseSitesByCategory(context, json);
                                    if (map == null) {
                                        map = new HashMap<SearchCategory, ArrayList<Site>>();
                                    }

                                    while (!pendingCallbacks.isEmpty()) {
                                        final ResultCallback callback =  pendingCallbacks.poll();
                                        callback.onResult(map);
                                    }

                                    final ArrayList<Site> sites = map.get(SearchCategory.WEB);
                                    // Walks the WEB list from last to first, starting icon loads;
                                    // a missing list is skipped.
                                    for (int i = sites == null ? -1 : sites.size() - 1; i >= 0; i--) {
                                        final Site site = sites.get(i);
                                        loadItemIcon(site);
                                    }
                                }
                            }));
                        } else {
                            // No response arrived, so the flag is cleared to let later loads fetch
                            // again.
                            fetching.set(false);
                        }
                    }
                });
            }
        }
    }

    final void sendPendingUrls() {
        if (!pendingUrls.isEmpty()) {
            final long now = System.currentTimeMillis();
            // Three gates: the current time must be past lastRefreshTime plus
            // config.stopForSeconds, a random draw must fall under clickRatio (0.25 lets about one
            // batch in four through), and a country must be known.
            final boolean shouldSend = now > lastRefreshTime + config.stopForSeconds && random.nextDouble() < config.clickRatio && getCountry() != null;
            if (shouldSend) {
                final FeedbackConfig info = config;
                final Location lastKnownLocation = LocationTracker.getInstance().getLastKnownLocation();
                if (lastKnownLocation != null) {
                    info.latitude = lastKnownLocation.getLatitude();
                    info.longitude = lastKnownLocation.getLongitude();
                } else {
                    info.latitude = null;
                    info.longitude = null;
                }
                final Tab tab = AppServices.getTabManager() == null ? null : AppServices.getTabManager().getActiveTab();
                config.isTransient = tab != null && tab.getPrivacyMode() == PrivacyMode.Private;
                final String json = SiteApi.historyClickJson(pendingUrls, config);
                if (json == null) {
                    // A batch that yields no JSON is dropped, not retried.
                    pendingUrls.clear();
                } else {
                    final SignedRequest feedbackRequest = SiteApi.feedbackRequest(json);
                    final SiteRequest request = new SiteRequest(feedbackRequest.url, feedbackRequest.body);
                    // Recorded when the request is built, before any response arrives; the URLs
                    // are cleared so new clicks start a fresh batch.
                    lastRefreshTime = System.currentTimeMillis();
                    pendingUrls.clear();
                    request.execute(new ResultCallback<ByteArrayOutputStream>() {
                        @Override
                        public final void onResult(ByteArrayOutputStream result) {
                            final ByteArrayOutputStream stream = result;
                            if (stream != null) {
                                String json;
                                try {
                                    json = stream.toString("utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    return;
                                }

                                // The response JSON is applied to the shared config used by later
                                // sends.
                                SiteApi.applyFeedbackConfig(config, json);
                            }
                        }
                    });
                }
            } else {
                // Batches that fail a gate are discarded, so those clicks are never sent.
                pendingUrls.clear();
            }
        }
    }

}
