/*
 * Ranks the domains in the browsing history and returns cached site details for the
 * highest-scoring ones. Each history entry adds a score inversely proportional to its frequency to
 * its domain's total. The totals are sorted high to low, with this class acting as its own
 * comparator, and domains are walked in that order until maxCount sites are collected. A domain
 * missing from the memory cache is fetched in the background and stored there for later calls, but
 * it is left out of the current result.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopularSitesLoader implements PagedHistorySource, Comparator {
    private static final String TAG = PopularSitesLoader.class.getSimpleName();
    private final CoolDialHistoryCache cache;

    public PopularSitesLoader(CoolDialHistoryCache cache) {
        this.cache = cache;
    }

    @Override
    public final void loadItems(int maxCount, ResultCallback<List<Site>> callback) {
        // Scores are summed per domain in a raw map from domain string to Integer, so several
        // history entries for one site add up.
        Collection<FileHistoryEntry> historyItems = FileHistoryManager.getInstance().getEntries();
        HashMap hashMap = new HashMap();
        for (FileHistoryEntry item : historyItems) {
            // Entries with a negative rank get a fixed low score
            int ageImportance = 100;
            String domain = StringUtils.getDomain(item.url);
            if (item.frequency >= 0) {
                // Frequency 0 is treated as 1 to avoid division by zero. For example, frequency 4
                // gives 241920000 / 4 = 60480000 and frequency 1 gives 241920000, so a lower
                // frequency value scores higher.
                ageImportance = (int) (241920000L / ((long) (item.frequency == 0 ? 1 : item.frequency)));
            }
            Integer exImportance = (Integer) hashMap.get(domain);
            if (exImportance != null) {
                ageImportance += exImportance.intValue();
            }
            hashMap.put(domain, Integer.valueOf(ageImportance));
        }
        // The entries are copied into an array so they can be sorted with compare below.
        Map.Entry<String, Integer>[] arr = new Map.Entry[hashMap.size()];
        hashMap.entrySet().toArray(arr);
        Arrays.sort(arr, this);
        List<Site> topSites = new ArrayList(maxCount);
        // Stops when maxCount sites are collected or the domains run out; skipped domains do not
        // count toward maxCount, so the result may be shorter.
        for (int i = 0; topSites.size() < maxCount && i < arr.length; i++) {
            String domain = arr[i].getKey();
            Site site = this.cache.memoryCache.get(domain);
            // On a cache miss a signed get request is sent for the domain, and the parsed site is
            // cached when it arrives. A null parse result is not cached, so a later call retries.
            if (site == null) {
                CoolDialHistoryCache historyCache = this.cache;
                SnowCache snowCache = historyCache.snowCache;
                ResultCallback<Site> siteCallback = new ResultCallback<Site>() {
                    @Override
                    public void onResult(Site result) {
                        if (result != null) {
                            historyCache.memoryCache.put(domain, result);
                        }
                    }
                };
                new SiteRequest(SiteApi.getRequest(domain).url).execute(new ResultCallback<ByteArrayOutputStream>() {
                    @Override
                    public void onResult(ByteArrayOutputStream stream) {
                        siteCallback.onResult(stream == null ? null : SiteApi.parseSiteDetail(snowCache.context, stream.toString()));
                    }
                });
            } else if (site.isAcceptable()) {
                // Cached sites rated anything other than Ok or Child are left out.
                topSites.add(site);
            }
        }
        // Does not wait for the background fetches, so only sites that were already cached are
        // delivered.
        callback.onResult(topSites);
    }

    // Orders entries by descending score
    @Override
    public int compare(Object entry1, Object entry2) {
        // Subtracts the first value from the second so that larger values sort first; values 5 and
        // 9 give 9 - 5 = 4, which places the 9 entry ahead.
        return ((Integer) ((Map.Entry) entry2).getValue()).intValue() - ((Integer) ((Map.Entry) entry1).getValue()).intValue();
    }
}
