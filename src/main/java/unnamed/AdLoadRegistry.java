/*
 * Records which provider each loaded AdEvent came from, and uses that record in shouldPrefer to
 * decide whether a candidate event should replace a loader's current ad. Both maps have weak keys,
 * so an entry disappears once its event is collected. Their values hold the parent only weakly, so
 * purgeCleared removes entries whose parent is gone. Both put methods first remove the event from
 * both maps, so an event belongs to at most one parent at a time.
 */
package unnamed;

import android.support.v4.util.Pair;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class AdLoadRegistry {
    /**
     * Events from a serial provider, each paired with its rank within that provider; a lower rank
     * is preferred.
     */
    private final Map<AdEvent, Pair<WeakReference<SerialAdProvider>, Integer>> rankedAds =
            new WeakHashMap<>();
    private final Map<AdEvent, WeakReference<ParallelInstanceProvider>> shownAdRefs =
            new WeakHashMap<>();

    AdLoadRegistry() {
    }

    public final void putRanked(AdEvent event, SerialAdProvider parent, int rank) {
        removeAd(event);
        rankedAds.put(event, new Pair<>(new WeakReference<>(parent), rank));
    }

    public final void putAd(AdEvent event, ParallelInstanceProvider parent) {
        removeAd(event);
        shownAdRefs.put(event, new WeakReference<>(parent));
    }

    final void removeAd(AdEvent ad) {
        rankedAds.remove(ad);
        shownAdRefs.remove(ad);
    }

    /** Forgets every loaded ad. */
    public final void clear() {
        rankedAds.clear();
        shownAdRefs.clear();
    }

    public final void purgeCleared() {
        Iterator<Map.Entry<AdEvent, Pair<WeakReference<SerialAdProvider>, Integer>>> ranked =
                rankedAds.entrySet()
                        .iterator();
        while (ranked.hasNext()) {
            if (ranked.next()
                    .getValue().first.get() == null) {
                ranked.remove();
            }
        }
        Iterator<Map.Entry<AdEvent, WeakReference<ParallelInstanceProvider>>> shown =
                shownAdRefs.entrySet()
                        .iterator();
        while (shown.hasNext()) {
            if (shown.next()
                    .getValue().get() == null) {
                shown.remove();
            }
        }
    }

    /**
     * Returns true when event should replace loader.config. A loader that cannot show never takes
     * it, and one with no current ad or able to retry always does. Otherwise a ranker's negative
     * rank rejects the event and a rank above the current ad's priority accepts it. Failing that,
     * an ad that accepts the placement's pid beats one that does not.
     */
    final boolean shouldPrefer(AdPlacement placement, AbstractAdLoader loader, AdEvent event,
            AdSelector ranker) {
        boolean prefer;

        if (!loader.canShow()) {
            prefer = false;
        } else if (loader.config == null || loader.canRetry()) {
            prefer = true;
        } else {
            if (ranker != null) {
                int priority = ranker.rank(event);
                if (priority < 0) {
                    return false;
                } else if (priority > loader.config.priority) {
                    return true;
                }
            }

            if (loader.config.acceptsPid(placement.pid) && !event.acceptsPid(placement.pid)) {
                prefer = false;
            } else if (!loader.config.acceptsPid(placement.pid) && event.acceptsPid(placement.pid)) {
                prefer = true;
            } else {
                AdEvent otherAd = loader.config;
                int i = 0;
                // ads from the same parent provider are compared by that provider's ranking
                boolean sameParent = false;
                if (rankedAds.containsKey(event)) {
                    Pair<WeakReference<SerialAdProvider>, Integer> rankedPair =
                            rankedAds.get(event);
                    Pair<WeakReference<SerialAdProvider>, Integer> otherRankedPair =
                            rankedAds.get(otherAd);
                    if (rankedPair != null && otherRankedPair != null && rankedPair.first.get() != null
                            && rankedPair.first.get() == otherRankedPair.first.get()) {
                        // Lower rank wins: event rank 1 against current rank 3 gives 3 - 1 = 2, so
                        // the event is preferred.
                        i = otherRankedPair.second - rankedPair.second;
                        sameParent = true;
                    }
                } else if (shownAdRefs.containsKey(event)) {
                    WeakReference<ParallelInstanceProvider> shownAdRef =
                            shownAdRefs.get(event);
                    WeakReference<ParallelInstanceProvider> otherShownAdRef =
                            shownAdRefs.get(otherAd);
                    if (shownAdRef != null && otherShownAdRef != null && shownAdRef.get() != null
                            && shownAdRef.get() == otherShownAdRef.get()) {
                        // Ads from the same parallel provider tie at 0, so the current ad is kept.
                        i = 0;
                        sameParent = true;
                    }
                }
                if (!sameParent) {
                    // Higher priority wins, then higher index: priorities 5 and 3 give 2; equal
                    // priorities with indexes 4 and 2 also give 2, so the event is preferred.
                    i = event.priority - otherAd.priority;
                    if (i == 0) {
                        i = event.index
                                - otherAd.index;
                    }
                }
                prefer = i > 0;
            }
        }
        return prefer;
    }
}
