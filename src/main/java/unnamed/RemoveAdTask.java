/*
 * Deferred expiry check posted from AdFeedAdapter.onViewRecycled. It looks up the ad's position
 * again when it runs, since the list may have changed, and does nothing if the ad is gone.
 */
package unnamed;

import android.os.SystemClock;

final class RemoveAdTask implements Runnable {
    final AdFeedAdapter owner;
    final com.facebook.ads.l ad;

    RemoveAdTask(AdFeedAdapter owner, com.facebook.ads.l ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void run() {
        int pos = owner.ads.indexOf(ad);
        if (pos != -1) {
            owner.tryRemoveExpired(ad, pos, SystemClock.elapsedRealtime());
        }
    }
}
