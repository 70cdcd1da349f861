package unnamed;

import android.view.View;

/**
 * Per-controller scroll bookkeeping: the fling count toward the close banner, whether the next
 * large move may count, and the last RecyclerView scroll state.
 */
final class ScrollState {
    final BannerController controller;

    int dismissCount;
    boolean dragging;
    int lastState;

    private ScrollState(BannerController controller) {
        this.controller = controller;
    }

    ScrollState(BannerController controller, byte b) {
        this(controller);
    }

    /**
     * Feature switch that gates both the fling-triggered and the swipe-triggered banners: they
     * belong to the news feed, so they show while a feed source is on.
     */
    static boolean canDismiss() {
        return AppEnvironment.getFeatureManager().getSource() != NewsSource.None;
    }

    final View.OnClickListener createClickListener(final BannerHolder holder) {
        return new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Same order as the primary click handler, with a dismissed event posted in
                // addition.
                controller.hide(holder);
                controller.onAction.run();
                EventBus.post(new BannerDismissedEvent());
                BannerAnalytics.trackShown(holder);
            }
        };
    }

    final void dismissIfVisible(final BannerHolder holder) {
        if (holder.container.getVisibility() == View.VISIBLE) {
            controller.hide(holder);
        }
    }
}
