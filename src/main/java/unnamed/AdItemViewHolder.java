/*
 * Binds an ad loader item to a FeedAdView and, while bound, subscribes the ad view, plus an
 * optional viewability tracker, to the item's visibility percentage. Unbind undoes those
 * subscriptions and recycles the ad view. onShown binds the full ad content and registers with the
 * ItemGroupTracker, while onHidden falls back to the header binding and unregisters. The
 * viewability tracker exists only when a group tracker was passed to the constructor.
 */
package unnamed;

import android.view.View;

public class AdItemViewHolder extends LifecycleAwareViewHolder {
    private static final String tag = AdItemViewHolder.class.getSimpleName();

    protected final FeedAdView adView;

    private AdViewabilityTracker viewabilityTracker;

    protected AdItemViewHolder(View itemView, FeedAdView adView, ItemGroupTracker tracker) {
        super(itemView);
        this.adView = adView;
        if (tracker != null) {
            viewabilityTracker = new AdViewabilityTracker(itemView, tracker, this);
        }
    }

    @Override
    public final void bindItem(ListItem _item) {
        super.bindItem(_item);

        final AbstractAdLoader ad = (AbstractAdLoader) _item;
        if (ad.config != null) {
            // On click the loader is released first if it no longer has a config, and
            // releaseConfig runs in both cases.
            adView.bindFeedItem(ad, ad.config, ad.adUnit.style, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ad.hasConfig()) {
                        ad.onReleased();
                    }
                    ad.releaseConfig();
                }
            });
        }
        if (viewabilityTracker != null) {
            AdViewabilityTracker tracker = viewabilityTracker;
            // tracker.item must be set before subscribing, because getItemKey, onShown and
            // onUnbind all read it.
            tracker.item = _item;
            _item.visibilityTracker.addPercentageListener(tracker);
        }

        _item.visibilityTracker.addPercentageListener(adView);
    }

    @Override
    public final void onUnbind() {
        ListItem item = getItem();
        if (item != null) {
            item.visibilityTracker.removePercentageListener(adView);
        }
        if (viewabilityTracker != null) {
            AdViewabilityTracker tracker = viewabilityTracker;
            // Reads tracker.item, not getItem(), so bindItem must have run before this; the field
            // is cleared afterwards so a stale item is not kept.
            tracker.item.visibilityTracker.removePercentageListener(tracker);
            tracker.item = null;
        }
        adView.recycle();
        super.onUnbind();
    }

    @Override
    public void onShown() {
        super.onShown();

        AbstractAdLoader loader = (AbstractAdLoader) getItem();
        if (loader != null && loader.config != null) {
            adView.bindContent(loader.config);
        }
        if (viewabilityTracker != null) {
            AdViewabilityTracker tracker = viewabilityTracker;
            // Registers under a key built from the item's hash, then pushes the current percentage
            // at once so the visible state is correct without waiting for the next scroll change.
            tracker.listener.addItem(tracker.getItemKey(), tracker.holder);
            tracker.onPercentageChanged(tracker.item, tracker.item.visibilityTracker.getVisiblePercentage());
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();

        AbstractAdLoader loader = (AbstractAdLoader) getItem();
        if (loader != null && loader.config != null) {
            adView.bindHeader(loader.config);
        }
        if (viewabilityTracker != null) {
            AdViewabilityTracker tracker = viewabilityTracker;
            tracker.listener.removeItem(tracker.getItemKey(), tracker.holder);
        }
    }

    /**
     * Top edge of the holder's on-screen rect in global coordinates; AdViewabilityTracker reports
     * it as the distance from the top.
     */
    public final long getScrollTop() {
        getGlobalVisibleRect(tempRect);
        return tempRect.top;
    }

    public final void setSizeListener(DrawableTransformer listener) {
        // The transformer is only stored when the ad view is an ImageAdViewHolder; for any other
        // view the call does nothing.
        if (adView instanceof ImageAdViewHolder) {
            ((ImageAdViewHolder) adView).transformer = listener;
        }
    }
}
