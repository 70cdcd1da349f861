/*
 * Slides a heads-up banner from above the screen edge showing Facebook, data-savings or
 * ad-blocking text for the current badge. show inflates a one- or two-line layout, fills its text
 * through refresher, registers BannerEventHandler and starts a 4-second auto-hide. hide reverses
 * these steps. The showing flag guards both against repeated calls.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.bar.badge.OmniBadgeButton;
import com.opera.android.custom_views.StylingTextView;

public final class SlideBanner implements PopupHost {
    /**
     * Height in pixels from headsup_height; part of both the hidden offset and the shown position.
     */
    private int bottomMargin;
    final ViewGroup container;
    final BadgeController controller;
    final OmniBadgeButton badgeButton;
    /**
     * Height in pixels from smart_lock_gradient_height; only used in the hidden offset.
     */
    private int topMargin;
    /**
     * Filled from the container background's padding in the constructor.
     */
    private final Rect padding = new Rect();
    /**
     * Pending auto-hide callback, or null when none is posted.
     */
    private Runnable hideTask;
    /**
     * Registered on the bus in show and unregistered in hide, so it only acts while the banner is
     * up.
     */
    private BannerEventHandler eventHandler = new BannerEventHandler(this, (byte) 0);

    boolean showing;
    /**
     * Assigned in show according to badge type; refresher skips whichever of the two is null.
     */
    StylingTextView primaryText;
    StylingTextView secondaryText;

    public SlideBanner(ViewGroup headsup, OmniBadgeButton badgeButton) {
        container = headsup;
        controller = badgeButton.controller;
        this.badgeButton = badgeButton;
        if (DensityUtils.isLargeScreen()) {
            container.setBackground(ContextCompat.getDrawable(container.getContext(), R.drawable.headsup_background));
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so on large screens the banner is only as
            // wide as its content.
            layoutParams.width = -2;
            container.setLayoutParams(layoutParams);
        }
        topMargin = headsup.getResources().getDimensionPixelSize(R.dimen.smart_lock_gradient_height);
        bottomMargin = headsup.getResources().getDimensionPixelSize(R.dimen.headsup_height);
        container.getBackground().getPadding(padding);
        // Starts at the hidden offset, so the first show slides it into view.
        container.setTranslationY((float) computeTopOffset());
    }

    private int computeTopOffset() {
        // Example: topMargin 10, padding top 4 and bottom 4, and bottomMargin 50 give -68, which
        // is fully above the screen.
        return ((((-this.topMargin) - this.padding.top) - this.padding.bottom) - this.bottomMargin);
    }

    private void cancelHideTask() {
        if (this.hideTask != null) {
            // Removes the posted callback so a stale timer cannot hide a newer banner.
            MainThread.cancelCallbacks(this.hideTask);
            this.hideTask = null;
        }
    }

    final long getSizeBytes() {
        // Returns the current tab's getLoadTime value, or 0 without a tab. refresher formats it as
        // a file size, and show needs it positive to use two lines.
        return this.controller.currentTab != null ? this.controller.currentTab.getLoadTime() : 0;
    }

    final void hide(boolean animated) {
        if (showing) {
            // Announces the dismissal before tearing down listeners and the timer.
            EventBus.post(new DismissTask(this));
            EventBus.unregister(eventHandler);
            cancelHideTask();
            showing = false;
            if (!animated) {
                // The non-animated path jumps straight to the hidden offset and clears the views.
                container.setTranslationY((float) computeTopOffset());
                container.setVisibility(View.GONE);
                container.removeAllViews();
            } else {
                container.animate().translationY((float) computeTopOffset()).setDuration(200).setInterpolator(AnimationCurves.DECELERATE).withEndAction(new Runnable() {
                    @Override
                    public final void run() {
                        // Views are removed only after the 200 ms slide ends, so the text stays
                        // visible while it moves.
                        container.setVisibility(View.GONE);
                        container.removeAllViews();
                    }
                }).start();
            }
        }
    }

    @Override
    public final void show(ViewGroup snackbar) {
        if (!showing) {
            boolean hasSizeInfo;
            BadgeType type = this.badgeButton.getBadgeType();
            container.removeAllViews();
            int i;
            // i is a 0/1 flag for whether the tab renders with the OBML backend.
            if (this.controller.currentTab == null || this.controller.currentTab.getBackend().renderer != RenderBackend.OBML) {
                i = 0;
            } else {
                i = 1;
            }
            // Two lines are used only for OBML tabs with a positive value from getSizeBytes.
            if (i != 0 && getSizeBytes() > 0) {
                hasSizeInfo = true;
            } else {
                hasSizeInfo = false;
            }
            Resources resources = container.getResources();
            LayoutInflater forContext = LayoutInflater.from(container.getContext());
            switch (type) {
                case Facebook:
                    forContext.inflate(R.layout.headsup_one_line, container, true);
                    ((StylingTextView) container.findViewById(R.id.icon_text_view)).setText(resources.getString(R.string.facebook_banner_facebook_detected));
                    break;
                case DataSavingsOn:
                    if (hasSizeInfo) {
                        forContext.inflate(R.layout.headsup_two_lines, container, true);
                        // In the two-line data-savings layout, secondaryText is bound to
                        // icon_text_view and primaryText to textview_secondary.
                        secondaryText = (StylingTextView) container.findViewById(R.id.icon_text_view);
                        primaryText = (StylingTextView) container.findViewById(R.id.textview_secondary);
                    } else {
                        forContext.inflate(R.layout.headsup_one_line, container, true);
                        primaryText = (StylingTextView) container.findViewById(R.id.icon_text_view);
                    }
                    break;
                case AdBlockingOn:
                    if (hasSizeInfo) {
                        forContext.inflate(R.layout.headsup_two_lines, container, true);
                    } else {
                        forContext.inflate(R.layout.headsup_one_line, container, true);
                    }
                    // Ad blocking binds both fields the same way for either layout.
                    primaryText = (StylingTextView) container.findViewById(R.id.icon_text_view);
                    secondaryText = (StylingTextView) container.findViewById(R.id.textview_secondary);
                    break;
            }
            // Fills the new views before the banner becomes visible.
            this.refresher.runNow();
            EventBus.register(eventHandler);
            showing = true;
            container.setVisibility(View.VISIBLE);
            // The shown position is the hidden offset minus the top margin and the bottom padding.
            container.animate().translationY((float) ((-padding.top) - bottomMargin)).setDuration(200).setInterpolator(AnimationCurves.DECELERATE).start();
            // Clears any earlier timer, so only one auto-hide is ever pending.
            cancelHideTask();
            hideTask = new Runnable() {
                @Override
                public final void run() {
                    SlideBanner.this.hide(true);
                }
            };
            MainThread.postDelayed(this.hideTask, 4000);
        }
    }

    final DelayedAction refresher = new DelayedAction() {
        @Override
        public final void execute() {
            // Also rescheduled by BannerEventHandler, so it reruns while the banner is up.
            Context context = container.getContext();
            Resources resources = container.getResources();
            if (secondaryText != null) {
                secondaryText.setText(resources.getString(R.string.headsup_link_text_2, Formatter.formatShortFileSize(context, getSizeBytes())));
                secondaryText.setDrawables(ResourceUtils.getDrawable(context, 2131297213), null, true);
            }
            if (primaryText != null) {
                int i;
                String string;
                // Blocked text needs both data savings and ad blocking. With ad blocking on but
                // compression off, the headsup_link_text_1 string is used instead.
                if (BadgeController.isAdBlockingEnabled()) {
                    i = 2131297211;
                    // The value formatted into the blocked-count string comes from
                    // controller.getTabId.
                    string = resources.getString(R.string.headsup_link_text_blocked, controller.getTabId());
                } else {
                    if (!AppEnvironment.getSettingsManager().isAdBlockingOn()) {
                        i = 2131297212;
                        string = resources.getString(R.string.headsup_link_text);
                    } else {
                        i = 2131297212;
                        string = resources.getString(R.string.headsup_link_text_1);
                    }
                }
                primaryText.setText(string);
                primaryText.setDrawables(ResourceUtils.getDrawable(context, i), null, true);
            }
        }
    };

    @Override
    public final void dismiss() {
        // A PopupHost dismissal always hides with animation.
        hide(true);
    }
}
