/*
 * Holds scroll bookkeeping that PromoBanner reads and writes directly: the last scroll state, a
 * count of counted steps, and an armed flag. It also builds the click and hide actions used for
 * scroll-triggered panels. Both actions cancel the owner's hideTask and autoHideTask, clear
 * currentPanel, and fade the panel out over 500 ms before restoring its view properties.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ScrollTracker {

    /**
     * Starts at 0, which equals RecyclerView.SCROLL_STATE_IDLE, so the first non-idle state counts
     * as leaving idle.
     */
    int scrollState;
    int scrollCount;
    boolean armed;

    final PromoBanner owner;

    ScrollTracker(PromoBanner owner) {
        this.owner = owner;
    }

    /**
     * After hiding the panel it runs onDismiss and posts ScrollPanelClickEvent plus the
     * state-based event from PanelAnalytics, so a Back or FeedPromo panel posts two events per
     * click.
     */
    final View.OnClickListener createClickListener(final PanelBase panel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (owner.hideTask != null) {
                    MainThread.cancelCallbacks(owner.hideTask);
                    owner.hideTask = null;
                }
                // currentPanel is cleared only when an auto-hide is pending; otherwise it keeps
                // its value.
                if (owner.currentPanel != null && owner.autoHideTask != null) {
                    owner.currentPanel.container.removeCallbacks(owner.autoHideTask);
                    owner.autoHideTask = null;
                    owner.currentPanel = null;
                }
                panel.reset();
                panel.container.animate()
                        .translationY(0).alpha(0f).setDuration(500)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                panel.container.animate().setListener(null);
                                panel.container.setVisibility(View.INVISIBLE);
                                panel.container.setAlpha(1f);
                                panel.container.setTranslationY(0f);
                            }
                        });
                owner.onDismiss.run();
                EventBus.post(new ScrollPanelClickEvent());
                PanelAnalytics.reportPanelShown(panel);
            }
        };
    }

    /**
     * Checks only the container's own visibility, not its ancestors'. It cancels the owner's
     * pending tasks even when the panel is not the current one.
     */
    final void hideIfVisible(final PanelBase panel) {
        if (panel.container.getVisibility() == View.VISIBLE) {
            if (owner.hideTask != null) {
                MainThread.cancelCallbacks(owner.hideTask);
                owner.hideTask = null;
            }
            if (owner.currentPanel != null && owner.autoHideTask != null) {
                owner.currentPanel.container.removeCallbacks(owner.autoHideTask);
                owner.autoHideTask = null;
                owner.currentPanel = null;
            }
            panel.reset();
            panel.container.animate()
                    .translationY(0).alpha(0f).setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            panel.container.animate().setListener(null);
                            panel.container.setVisibility(View.INVISIBLE);
                            panel.container.setAlpha(1f);
                            panel.container.setTranslationY(0f);
                        }
                    });
        }
    }

    /**
     * Read from the feature store on each call, so a config change takes effect at the next check.
     */
    static boolean isEnabled() {
        return AppServices.getFeatureStore().getConfig().isEnabled();
    }
}
