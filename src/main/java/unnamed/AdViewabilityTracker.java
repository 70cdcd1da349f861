/*
 * Watches an ad item's visibility and, while the item is fully on screen, registers itself as the
 * loader's viewability item, unregistering once the item drops below 100 percent. Construction
 * also overlays a timer progress layout on the item view and recolours the ad's text views. Its
 * key for the ItemGroupTracker is the bound item's hash, and play makes that key current.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class AdViewabilityTracker implements PercentageListener, ViewabilityItem {

    ListItem item;

    private boolean visible;
    final ItemGroupTracker listener;
    final AdItemViewHolder holder;

    public AdViewabilityTracker(View itemView, ItemGroupTracker tracker, AdItemViewHolder holder) {
        listener = tracker;
        this.holder = holder;
        if (itemView instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) itemView;
            Context context = parent.getContext();
            FeedAdView adView = this.holder.adView;

            // The layout is inflated with no root and added with MATCH_PARENT (-1) params, so it
            // covers the whole item view on top of the existing children.
            View timerView = LayoutInflater.from(context).inflate(R.layout.ad_timer_progress, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
            parent.addView(timerView, params);
            parent.setBackground(null);
            adView.bodyView.setTextColor(ResourceUtils.getColor(context, R.color.ad_notice_closed_title));
            if (adView.headlineView != null) {
                adView.headlineView.setTextColor(ResourceUtils.getColor(context, R.color.ad_timer_text));
            }
            if (adView.captionView != null) {
                adView.captionView.setTextColor(ResourceUtils.getColor(context, R.color.ad_timer_text));
            }
        }
    }

    @Override
    public void onPercentageChanged(ListItem item1, int percentage) {
        // Only a full 100 counts as visible, so 99 is treated as hidden, and work happens only
        // when that state flips.
        boolean fullyVisible = percentage >= 100;
        if (fullyVisible != visible) {
            visible = fullyVisible;
            if (visible) {
                AbstractAdLoader loader = (AbstractAdLoader) item1;
                if (loader.viewability != null) {
                    if (loader.viewabilityItem != null) {
                        // This tracker is already registered, so there is nothing left to do.
                        if (loader.viewabilityItem == this) {
                            return;
                        }
                        // Another tracker registered for the same loader is replaced, so at most
                        // one is registered per loader.
                        loader.viewability.unregister(loader.viewabilityItem);
                    }
                    loader.viewabilityItem = this;
                    loader.viewability.register(loader.viewabilityItem);
                }
            } else {
                AbstractAdLoader loader = (AbstractAdLoader) item1;
                // Only unregisters when this tracker is the registered one, so hiding a stale
                // holder cannot remove the current registration.
                if (loader.viewability != null && loader.viewabilityItem == this) {
                    loader.viewability.unregister(loader.viewabilityItem);
                    loader.viewabilityItem = null;
                }
            }
        }
    }

    public String getItemKey() {
        // Needs item to be non-null, which means bindItem must have run.
        return String.valueOf(item.hashCode());
    }

    // ViewabilityItem

    @Override
    public long getDistanceFromTop() {
        return holder.getScrollTop();
    }

    @Override
    public void prepare() {
    }

    @Override
    public void play() {
        // play marks this item as the current one in the group tracker.
        listener.setCurrentKey(getItemKey());
    }
}
