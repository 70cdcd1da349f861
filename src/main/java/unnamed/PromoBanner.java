/*
 * Shows and hides three promo panels over a scrolling feed, driven by refreshPanel, swipes, scroll
 * state changes, scroll distance and feed mode changes. currentPanel tracks the panel most
 * recently shown. Showing a panel posts autoHideTask on its container to fade it out after 4000
 * ms. Each hide path first cancels hideTask and autoHideTask, then fades the panel over 500 ms and
 * restores its view properties. ScrollTracker reads and writes these fields directly for scroll
 * counting and hide actions.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

final class PromoBanner extends ScrollListener implements ResultHandler2, ActionCallback, FeedModeListener {

    /** Views of the primary, secondary and icon panels. */
    final PanelViews views;

    /**
     * Set by showPanel. While true, a qualifying swipe schedules nothing; it is cleared when
     * scrolling goes idle or on any non-qualifying swipe.
     */
    boolean suppressed;
    private boolean animationStarted;
    Runnable autoHideTask;
    /**
     * Posted on the main thread by onSwipe to show the feed promo panel 350 ms later; non-null
     * means one has been scheduled.
     */
    Runnable hideTask;
    /**
     * Nulled only together with autoHideTask by the hide paths.
     */
    PanelBase currentPanel;

    private final VisibilityCheck visibleCheck;
    final VisibilityCheck canHideCheck;

    private final ScrollTracker scrollHelper = new ScrollTracker(this);
    /**
     * Scroll steps of this size or smaller are ignored by onScrolled.
     */
    private final int touchSlop = (int) DimensionUtils.dpToPx(8f);

    private final PanelAnalytics analytics = new PanelAnalytics();

    /**
     * Must be set before any swipe or idle scroll state arrives, because canHide calls it
     * unconditionally; refreshPanel does nothing while it is null.
     */
    PageBackHandler backHandler;
    /** Run when the user clicks a panel. */
    final Runnable onDismiss;

    PromoBanner(ViewGroup primary, ViewGroup secondary,
            ViewGroup icon, VisibilityCheck visible, VisibilityCheck canHide, Runnable onDismiss) {
        visibleCheck = visible;
        this.onDismiss = onDismiss;
        canHideCheck = canHide;
        views = new PanelViews(primary, secondary, icon);
    }

    @Override
    public final void refreshPanel() {
        if (visibleCheck.isVisible() && backHandler != null) {
            final PanelBase panel;
            boolean handledBack = backHandler.handleBack();
            PanelViews views = this.views;
            if (handledBack) {
                views.primaryPanel.label.setCompoundDrawables(views.primaryIcon, null, null, null);
                panel = views.primaryPanel;
            } else {
                views.secondaryPanel.label.setCompoundDrawables(views.dismissIcon, null, null, null);
                views.secondaryPanel.label.setText(views.primaryText);
                panel = views.secondaryPanel;
            }
            // The state must be set before showPanel, which chooses the start position and the
            // shown event from it.
            panel.state = PanelState.Back;
            showPanel(panel, handledBack, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pending show and auto-hide tasks are cancelled first so neither fires during
                    // or after the 500 ms fade-out.
                    if (hideTask != null) {
                        MainThread.cancelCallbacks(hideTask);
                        hideTask = null;
                    }
                    if (currentPanel != null && autoHideTask != null) {
                        currentPanel.container.removeCallbacks(autoHideTask);
                        autoHideTask = null;
                        currentPanel = null;
                    }
                    panel.reset();
                    panel.container.animate()
                            .translationY(0).alpha(0f).setDuration(500)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The listener is cleared so later animate() calls don't rerun
                                    // it. Visibility, alpha and translation are then restored so
                                    // the next showPanel starts from known values.
                                    panel.container.animate().setListener(null);
                                    panel.container.setVisibility(View.INVISIBLE);
                                    panel.container.setAlpha(1f);
                                    panel.container.setTranslationY(0f);
                                }
                            });
                    onDismiss.run();
                    PanelAnalytics.reportPanelShown(panel);
                }
            });
        }
    }

    /**
     * If the current panel is still on screen, it stays and only its 4000 ms auto-hide restarts;
     * the requested panel and clickAction are ignored. Otherwise the requested panel becomes
     * current, is placed at its start position, shown, animated over 500 ms and given an
     * auto-hide, and a shown event is posted.
     */
    final void showPanel(
            final PanelBase panel, boolean slideUp, View.OnClickListener clickAction) {
        suppressed = true;
        if (autoHideTask != null && currentPanel != null) {
            currentPanel.container.removeCallbacks(autoHideTask);
        }
        // Captured now so the auto-hide fades whichever panel is on screen at this moment, even
        // after currentPanel changes or is nulled.
        final PanelBase shownPanel =
                currentPanel != null && currentPanel.container.isShown() ? currentPanel : panel;
        autoHideTask = new Runnable() {
            @Override
            public void run() {
                if (hideTask != null) {
                    MainThread.cancelCallbacks(hideTask);
                    hideTask = null;
                }
                // autoHideTask here is the field read at run time, so the task only clears state
                // if no hide path has already done so.
                if (currentPanel != null && autoHideTask != null) {
                    currentPanel.container.removeCallbacks(autoHideTask);
                    autoHideTask = null;
                    currentPanel = null;
                }
                shownPanel.reset();
                shownPanel.container.animate()
                        .translationY(0).alpha(0f).setDuration(500)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                shownPanel.container.animate().setListener(null);
                                shownPanel.container.setVisibility(View.INVISIBLE);
                                shownPanel.container.setAlpha(1f);
                                shownPanel.container.setTranslationY(0f);
                            }
                        });
            }
        };
        if (currentPanel != null && currentPanel.container.isShown()) {
            currentPanel.container.postDelayed(autoHideTask, 4000);
        }
        else {
            currentPanel = panel;
            final ViewGroup container = panel.container;
            PanelViews views = this.views;
            float originY;
            // Worked example with expandedY 8 and collapsedY 100: slideUp starts at -92 and ends
            // at 8, a non-slideUp start is 100 and ends at 0, and an Icon panel stays at 0 and
            // only fades from 0 to 1.
            if (panel.state == PanelState.Icon) {
                originY = 0;
            } else {
                originY = slideUp ? views.expandedY - views.collapsedY : views.collapsedY;
            }
            container.setTranslationY(originY);
            container.setAlpha(PanelViews.alphaFor(panel));
            container.setVisibility(View.VISIBLE);
            // The icon panel passes null here, which leaves it without a click listener.
            container.setOnClickListener(clickAction);
            container.animate()
                    .translationY(
                            panel.state == PanelState.Icon || !slideUp ?
                                    0f : views.expandedY)
                    .alpha(1f).setDuration(500).start();
            container.postDelayed(autoHideTask, 4000);
            // Only Back and FeedPromo post shown events; Icon posts none.
            switch (panel.state) {
                case PanelState.Back:
                    EventBus.post(new BackPanelShownEvent());
                    break;
                case PanelState.FeedPromo:
                    EventBus.post(new PromoPanelShownEvent());
                    break;
            }
        }
    }

    /**
     * A swipe beyond the negative threshold schedules the feed promo panel;
     * a positive one hides the current panel.
     */
    @Override
    public final void onSwipe(int pixels) {
        if (pixels < -PanelViews.swipeThreshold && !canHide() && ScrollTracker.isEnabled()) {
            PanelViews views = this.views;
            views.secondaryPanel.label.setCompoundDrawables(views.primaryIcon, null, null, null);
            views.secondaryPanel.label.setText(views.secondaryText);
            views.secondaryPanel.state = PanelState.FeedPromo;
            TextPanel panel = views.secondaryPanel;
            View.OnClickListener action = scrollHelper.createClickListener(panel);
            if (hideTask == null) {
                if (!suppressed) {
                    hideTask = new Runnable() {
                        @Override
                        public void run() {
                            // The check is repeated when the task runs 350 ms later, so the panel
                            // is skipped if canHideCheck turned false in the meantime. hideTask is
                            // not reset after running, so further swipes schedule nothing until a
                            // hide path or an idle scroll cancels it.
                            if (canHideCheck.isVisible()) {
                                showPanel(panel, false, action);
                            }
                        }
                    };
                    MainThread.postDelayed(hideTask, 350);
                }
            }
        }
        else {
            // Any non-qualifying swipe clears suppressed, and a positive one also hides the
            // current panel if it is visible.
            suppressed = false;
            if (currentPanel != null) {
                if (pixels > 0) {
                    scrollHelper.hideIfVisible(currentPanel);
                }
            }
        }
    }

    /**
     * True when handleBack returns false or canHideCheck is not visible; handleBack is called
     * again on every check.
     */
    private boolean canHide() {
        return !backHandler.handleBack() || !canHideCheck.isVisible();
    }

    @Override
    public final void onScrollStateChanged(RecyclerView view, int state) {
        if (scrollHelper.scrollState != state) {
            if (scrollHelper.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                PanelViews views = this.views;
                for (PanelBase panel : Arrays.asList(
                        views.primaryPanel,
                        views.secondaryPanel,
                        views.iconPanel)) {
                    scrollHelper.hideIfVisible(panel);
                }
            }
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                suppressed = false;
                if (canHide()) {
                    if (currentPanel != null && currentPanel.container.isShown()) {
                        final PanelBase panel = currentPanel;
                        if (hideTask != null) {
                            MainThread.cancelCallbacks(hideTask);
                            hideTask = null;
                        }
                        if (currentPanel != null && autoHideTask != null) {
                            currentPanel.container.removeCallbacks(autoHideTask);
                            autoHideTask = null;
                            currentPanel = null;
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
                    else if (hideTask != null) {
                        MainThread.cancelCallbacks(hideTask);
                        hideTask = null;
                    }
                }
                // After 8 counted scroll steps with the feature enabled, the secondary panel is
                // shown as Back with the show icon, and the count restarts at 0.
                if (scrollHelper.scrollCount >= 8 && ScrollTracker.isEnabled()) {
                    PanelViews views = this.views;
                    final TextPanel panel = views.secondaryPanel;
                    panel.label.setCompoundDrawables(views.showIcon, null, null, null);
                    panel.label.setText(views.primaryText);
                    panel.state = PanelState.Back;
                    showPanel(panel, false, scrollHelper.createClickListener(panel));
                    scrollHelper.scrollCount = 0;
                }
            }
            // Armed is true for idle and settling and false while dragging, so movement during a
            // finger drag is never counted.
            scrollHelper.armed = state != RecyclerView.SCROLL_STATE_DRAGGING;
            scrollHelper.scrollState = state;
        }
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        ScrollTracker helper = this.scrollHelper;
        // A step must exceed touchSlop. Any such upward step (dy < 0) resets the count even when
        // not armed, while a downward step counts only if armed and then disarms, so each arming
        // adds at most one.
        if (Math.abs(dy) > touchSlop) {
            if (dy < 0) {
                helper.scrollCount = 0;
            } else if (helper.armed) {
                helper.scrollCount++;
                helper.armed = false;
            }
        }
    }

    @Override
    public final void onFeedModeChanged(@FeedMode int newMode) {
        switch (newMode) {
            case FeedMode.Live:
                if (!animationStarted &&
                        shouldShowIconAnimation()) {
                    final PanelViews views = this.views;
                    views.iconPanel.icon.setImageDrawable(views.iconFallback);
                    views.iconPanel.state = PanelState.Icon;
                    final IconPanel iconPanel = views.iconPanel;
                    ValueAnimator anim = ValueAnimator.ofFloat(-1, 1);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            // progress runs from -1 to 1 over 1300 ms and sets translation to
                            // progress times bounceDistance. Alpha stays 255 while |progress| is
                            // 0.7 or less and falls linearly to 0 at the ends; for example,
                            // progress 0.85 gives (0.15 / 0.3) * 255 = 127.
                            float progress = (float) animator.getAnimatedValue();
                            int alpha = 255;
                            // Fade out near both ends of the bounce.
                            if (Math.abs(progress) > .7f) {
                                float rawRate = (1 - Math.abs(progress)) / .3f;
                                alpha =  (int) (rawRate * 255);
                            }
                            iconPanel.icon.setImageAlpha(alpha);
                            iconPanel.icon.setTranslationY(progress * views.bounceDistance);
                        }
                    });
                    anim.setDuration(1300).setRepeatCount(ValueAnimator.INFINITE);
                    anim.setStartDelay(600);
                    // Stored on the panel so that any hide path calling reset() cancels the
                    // bounce.
                    iconPanel.animator = anim;
                    iconPanel.animator.start();
                    // As an Icon panel it starts at translation 0 and alpha 0, and has no click
                    // listener.
                    showPanel(views.iconPanel, false, null);
                    animationStarted = true;
                }
                break;
        }
    }

    /**
     * False when no news source is selected or the extension state is not DEFAULT; otherwise true.
     */
    private boolean shouldShowIconAnimation() {
        NewsSource selectedSource =
                AppSettingsHolder.getFeatureManager().getNewsSource();
        if (selectedSource == NewsSource.None)
            return false;
        if (AppSettingsHolder.getSettingsManager().getExtensionState() != ExtensionState.DEFAULT)
            return false;
        return true;
    }
}
