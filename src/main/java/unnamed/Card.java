package unnamed;

/**
 * An ad slot in the feed (CardManager's cards): its position, the source it is filled from and the
 * ad it shows, null while it waits for one. Reports its first show and its clicks to the listener,
 * like BaseAdViewHolder, and each show to the tracker so that an empty slot gets queued for an ad.
 */
public abstract class Card extends ListItem2 {
    public final Advertisement ad;
    int position;
    final AdSource source;
    final AdEventListener eventListener;
    CardTracker tracker;
    /** Cleared once a replacement has begun or the card was disposed. */
    private boolean active = true;
    private boolean shown;

    Card(Advertisement ad, int position, AdSource source, AdEventListener listener, CardTracker tracker) {
        this.ad = ad;
        this.position = position;
        this.source = source;
        this.eventListener = listener;
        this.tracker = tracker;
    }

    public final boolean isActive() {
        return active;
    }

    /** An empty slot that may still be filled. */
    final boolean isCacheable() {
        return active && ad == null;
    }

    final void beginReplace() {
        active = false;
    }

    public void dispose() {
        active = false;
        if (ad != null) ad.release();
    }

    public void onAttached() {
        if (!shown) {
            shown = true;
            if (ad != null) eventListener.onAdLoaded(ad);
        }
        tracker.onCardShown(this);
    }

    /** A click is reported to the listener as onAdClosed, as BaseAdViewHolder does. */
    public void onAdClicked() {
        if (ad != null) eventListener.onAdClosed(ad);
    }
}
