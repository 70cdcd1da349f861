/*
 * Adapter that fills a RecyclerView with ads and drops them once they expire. The ads list holds
 * the rows that are shown, pendingAds holds entries created and not yet placed, and loadStates
 * holds timing keyed by the string each entry's l() returns. loadAds runs on construction, on each
 * attach, and when the handler receives message 1. Expiry is checked one entry at a time after a
 * view is recycled (through RemoveAdTask), and for every row once the last RecyclerView detaches.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

final class AdFeedAdapter extends RecyclerAdapter {

    /**
     * 30 minutes expressed in seconds, i.e. 1800; not used inside this class.
     */
    static final long retryDelaySeconds = TimeUnit.MINUTES.toSeconds(30);
    /**
     * An entry expires 3,600,000 ms after its loadedAt.
     */
    private static final long adLifetimeMillis = TimeUnit.HOURS.toMillis(1);
    /**
     * A clicked entry is kept for only 300,000 ms after its clickedAt.
     */
    private static final long clickGraceMillis = TimeUnit.MINUTES.toMillis(5);

    final ArrayList<com.facebook.ads.l> ads = new ArrayList<>(5);
    final HashSet<com.facebook.ads.l> pendingAds = new HashSet<>(4);
    final HashMap<String, AdLoadState> loadStates = new HashMap<>(5);

    private final com.facebook.ads.d adListener = new FeedAdListener(this);
    final Handler handler = new Handler(new AdHandlerCallback(this));
    private final int itemSpacing;
    /**
     * Number of RecyclerViews this adapter is attached to; while it is above zero, loadAds tops up
     * to four entries instead of one.
     */
    private int attachCount;

    AdFeedAdapter() {
        Resources res = AppContext.getContext().getResources();
        // Used as both the width and the height the thumbnail is resized to.
        this.itemSpacing = res.getDimensionPixelSize(R.dimen.sf_stream_item_padding);
        // attachCount is still 0 here, so this creates a single entry, and only if none is
        // pending.
        loadAds();
    }

    final void loadAds() {
        // Cancels any queued message 1, which AdHandlerCallback turns into another loadAds call,
        // so a waiting retry does not repeat this call.
        handler.removeMessages(1);

        if (ads.size() >= 5) return;

        // Each pass adds one entry to pendingAds, so the first clause can hold only once. Example
        // while attached with 1 shown and 0 pending: three entries are created, until 3 + 1
        // reaches 4. While detached, one entry is created only when none is pending.
        while (pendingAds.isEmpty() ||
                (attachCount > 0 && pendingAds.size() + ads.size() < 4)) {

            Context context = AppContext.getContext();
            // FeatureFlags picks which of the two placement ids is passed to the new entry.
            String adUnitId = FeatureFlags.isEnabled() ?
                    "YOUR_PLACEMENT_ID_1" : "YOUR_PLACEMENT_ID_2";

            com.facebook.ads.l ad =
                    new com.facebook.ads.l(context, adUnitId);

            ad.a = adListener;
            pendingAds.add(ad);
            ad.c();
        }
    }

    @Override
    public final int getItemCount() {
        return ads.size();
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup p, int type) {
        LayoutInflater inflater = LayoutInflater.from(p.getContext());
        View itemView = inflater.inflate(R.layout.stream_item_ad, p, false);
        return new AdFeedItemHolder(itemView);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attachCount++;
        loadAds();
    }

    @Override
    public final void onViewRecycled(RecyclerHolder raw_h) {
        AdFeedItemHolder h = (AdFeedItemHolder) raw_h;
        if (h.ad != null) {
            h.ad.q();
            final com.facebook.ads.l ad = h.ad;
            h.ad = null;
            h.thumbnail.clear();
            // The ad is still listed, so RemoveAdTask rechecks it on a later handler turn; its
            // removal and notifyItemRemoved then run after this callback has returned.
            if (ads.indexOf(ad) != -1) {
                // Ad is still in the list, check it for expiry later.
                handler.post(new RemoveAdTask(this, ad));
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder raw_h, int position) {
        AdFeedItemHolder h = (AdFeedItemHolder) raw_h;
        com.facebook.ads.l ad = ads.get(position);
        // The holder already shows this exact object, so rebinding is skipped.
        if (h.ad == ad) return;
        if (h.ad != null) {
            // The holder showed another ad, clean up.
            h.ad.q();
        }
        h.ad = ad;
        ad.a(h.itemView);
        h.thumbnail.clearImage();
        // The value in ad.e().a is loaded and resized to an itemSpacing square.
        h.thumbnail.loadResizedImage(ad.e().a, itemSpacing, itemSpacing);
        h.title.setText(ad.g());
        // Uses the default locale's upper-casing.
        h.callToAction.setText(ad.j().toUpperCase());
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        attachCount--;
        if (attachCount == 0) {
            // All the views are gone, clean up the expired ads.
            long now = SystemClock.elapsedRealtime();
            // i advances only when an entry is kept, because a removal shifts later rows down.
            // Example: with [A,B,C] and A expired, A is removed and B is checked next at index 0.
            for (int i = 0; i < ads.size();) {
                com.facebook.ads.l ad = ads.get(i);
                if (tryRemoveExpired(ad, i, now)) {
                    continue;
                }
                // Retained the ad, skip over it.
                i++;
            }
        }
    }

    final boolean tryRemoveExpired(com.facebook.ads.l ad, int pos, long now) {
        AdLoadState state = loadStates.get(ad.l());

        // An entry is kept only while it is younger than an hour and either never clicked
        // (clickedAt < 0) or clicked within the last five minutes. Example: loaded at 0 and
        // clicked at 2 min, it is removed at 10 min, because 2 + 5 < 10.
        if (state.loadedAt + adLifetimeMillis > now &&
                (state.clickedAt < 0 || state.clickedAt + clickGraceMillis > now)) {
            return false;
        }
        ads.remove(pos);
        // Notifies at the same index that was just removed, so the RecyclerView's positions stay
        // in step with the list.
        notifyItemRemoved(pos);
        ad.a();
        return true;
    }
}
