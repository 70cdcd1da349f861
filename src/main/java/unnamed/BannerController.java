/*
 * Drives three start-page banners, two text cards and a bouncing icon, from list callbacks. A
 * READY position shows the icon once. Scroll-state and scroll-distance callbacks count flings and
 * hide banners, and long negative swipes schedule the secondary card. Every show goes through
 * showBannerView, which makes a banner current, animates it in and posts a 4-second auto-hide;
 * hide reverses that. The pending tasks, the current holder and the userInteracted flag are shared
 * by all these paths, and stateChecker must be assigned before canHide or onSwipe run, since they
 * dereference it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import java.util.Arrays;

final class BannerController extends CardAdapterBase
        implements BannerListener, OnPositionChangedListener, BannerStateListener {
    final Runnable onAction;
    private final Eligibility checker;
    final BannerViews views;
    final Eligibility secondaryChecker;
    /**
     * Holds the fling counter, the last RecyclerView scroll state and the per-fling flag that
     * onScrolled and onScrollStateChanged share.
     */
    private final ScrollState scrollTracker = new ScrollState(this, (byte) 0);
    /**
     * Vertical steps of 8dp or less are ignored when counting flings, so small jitters neither add
     * to nor reset the count.
     */
    private final int scrollSlop = (int) DensityUtils.dp(8.0F);

    /**
     * Hides the holder passed to the latest showBannerView call. It is posted on a banner
     * container, so it is removed through that container.
     */
    Runnable autoHideTask;
    /**
     * Set by every showBannerView call and cleared on idle scroll or a non-qualifying swipe. While
     * set, onSwipe will not schedule a new delayed show.
     */
    boolean userInteracted;
    private boolean pulseStarted;

    /**
     * Delayed swipe-triggered show, posted on the main thread. It stays non-null after running
     * until hide or an idle scroll clears it, which blocks further scheduling.
     */
    Runnable hideTask;
    VisibilityCheck stateChecker;
    private final BannerAnalytics analytics = new BannerAnalytics((byte) 0);
    /**
     * The banner made visible by the last showBannerView that found nothing on screen. A non-null
     * value blocks other banners from animating in.
     */
    BannerHolder current;

    BannerController(ViewGroup primaryView, ViewGroup secondaryView, ViewGroup iconView,
                     Eligibility checker, Eligibility secondaryChecker, Runnable callback) {
        this.checker = checker;
        this.onAction = callback;
        this.secondaryChecker = secondaryChecker;
        this.views = new BannerViews(primaryView, secondaryView, iconView, (byte) 0);
    }

    /**
     * Returns false only when stateChecker reports visible and secondaryChecker passes; that
     * combination keeps banners up on idle and is what onSwipe requires.
     */
    private static boolean canHide(BannerController banner) {
        return !(banner.stateChecker.isVisible() && banner.secondaryChecker.check());
    }

    // Cancels pending tasks and fades the banner out.
    void hide(final BannerHolder holder) {
        // Cancel a queued swipe-triggered show first, so it cannot bring a banner back right after
        // this one fades.
        if (hideTask != null) {
            MainThread.cancelCallbacks(hideTask);
            hideTask = null;
        }
        // current is cleared only together with its auto-hide task, so a hide without a pending
        // auto-hide leaves current set.
        if (current != null && autoHideTask != null) {
            current.container.removeCallbacks(autoHideTask);
            autoHideTask = null;
            current = null;
        }
        // Lets the holder release extra resources; for the icon this stops its endlessly repeating
        // animator.
        holder.onHidden();
        holder.container.animate().translationY(0.0F).alpha(0.0F).setDuration(500L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        // The view's ViewPropertyAnimator keeps its listener across animations.
                        // Without clearing it, the later fade-in in showBannerView would end by
                        // hiding the view again.
                        holder.container.animate().setListener(null);
                        ViewGroup view = holder.container;
                        view.setVisibility(View.INVISIBLE);
                        // Reset alpha and translation so the next showBannerView starts from the
                        // values it sets rather than from this fade-out's end state.
                        view.setAlpha(1.0F);
                        view.setTranslationY(0.0F);
                    }
                });
    }

    @Override
    public final void showBanner() {
        // Nothing is shown until the eligibility check passes and a stateChecker has been
        // assigned.
        if (!checker.check() || stateChecker == null) {
            return;
        }
        // Whether stateChecker reports visible picks the primary card and the slide-down
        // animation; otherwise the secondary card is reused with the primary label.
        final boolean isPrimary = stateChecker.isVisible();
        final BannerHolder holder;
        if (isPrimary) {
            views.primaryText.text.setCompoundDrawables(views.primaryDrawable, null, null, null);
            holder = views.primaryText;
        } else {
            views.secondaryText.text.setCompoundDrawables(views.secondaryDrawable, null, null, null);
            views.secondaryText.text.setText(views.primaryLabel);
            holder = views.secondaryText;
        }
        // Both branches tag the holder as PRIMARY, so the shown and click events posted later are
        // the primary ones.
        holder.state = BannerType.PRIMARY;
        showBannerView(holder, isPrimary, new View.OnClickListener() {
            @Override
            public final void onClick(View ignored) {
                hide(holder);
                onAction.run();
                BannerAnalytics.trackShown(holder);
            }
        });
    }

    @Override
    public final void onPositionChanged(int position) {
        // The icon holder's animator field lets IconHolder.onHidden cancel this infinite animation
        // when the icon is hidden.
        if (position == BannerSlot.READY) {
            // pulseStarted is only ever set true, so the pulse starts once and later READY
            // positions do nothing.
            if (!pulseStarted) {
                views.icon.icon.setImageDrawable(views.iconDrawable);
                views.icon.state = BannerType.ICON;
                IconHolder iconHolder = views.icon;
                // Bounces the icon between minus and plus iconSize. For example, with iconSize
                // 24px it moves from -24 to 24 every 1300ms after a 600ms delay.
                ObjectAnimator animator = ObjectAnimator.ofFloat(views.icon.icon, "translationY",
                        -views.iconSize, views.iconSize);
                animator.setDuration(1300L).setRepeatCount(ValueAnimator.INFINITE);
                animator.setStartDelay(600L);
                iconHolder.animator = animator;
                views.icon.animator.start();
                // No click listener is attached, so tapping the icon does nothing; it only leaves
                // through the auto-hide or scroll hides.
                showBannerView(views.icon, false, null);
                pulseStarted = true;
            }
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        ScrollState tracker = this.scrollTracker;
        // Only real transitions matter. The RecyclerView states are 0 idle, 1 dragging and 2
        // settling.
        if (tracker.lastState != newState) {
            // Leaving idle, for a drag or a fling, hides every banner that is still visible.
            if (tracker.lastState == 0) {
                for (BannerHolder holder : Arrays.asList(
                        views.primaryText, views.secondaryText, views.icon)) {
                    tracker.dismissIfVisible(holder);
                }
            }
            // On returning to idle, a visible current banner is hidden or a queued swipe show is
            // dropped, unless canHide says banners should stay.
            if (newState == 0) {
                userInteracted = false;
                if (canHide(this)) {
                    if (current != null && current.container.isShown()) {
                        hide(current);
                    } else if (hideTask != null) {
                        MainThread.cancelCallbacks(hideTask);
                        hideTask = null;
                    }
                }
                // Enough downward flings bring up the banner with the close icon.
                if (tracker.dismissCount >= 8 && ScrollState.canDismiss()) {
                    // The secondary card is reused with the close drawable and the primary label,
                    // and the counter restarts at zero after it shows.
                    views.secondaryText.text.
                            setCompoundDrawables(views.closeDrawable, null, null, null);
                    views.secondaryText.text.setText(views.primaryLabel);
                    views.secondaryText.state = BannerType.PRIMARY;
                    BannerHolder holder = views.secondaryText;
                    showBannerView(holder, false, tracker.createClickListener(holder));
                    tracker.dismissCount = 0;
                }
            }
            // True while idle or settling and false while the finger drags. onScrolled therefore
            // counts at most one step per release; a release during a drag sets it true again.
            tracker.dragging = newState != 1;
            tracker.lastState = newState;
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Trace for a fling: the drag sets dragging false, settling sets it true, then the first
        // step with dy over 8dp adds one and clears the flag. Any upward step over 8dp resets the
        // count to zero.
        if (Math.abs(dy) > scrollSlop) {
            ScrollState tracker = this.scrollTracker;
            if (dy < 0) {
                tracker.dismissCount = 0;
            } else if (tracker.dragging) {
                tracker.dismissCount += 1;
                tracker.dragging = false;
            }
        }
    }

    final void showBannerView(final BannerHolder holder, boolean isPrimary, final View.OnClickListener clickHandler) {
        userInteracted = true;
        // The previous auto-hide is cancelled on the current container before being replaced, so
        // at most one auto-hide is pending.
        if (autoHideTask != null && current != null) {
            current.container.removeCallbacks(autoHideTask);
        }
        autoHideTask = new Runnable() {
            @Override
            public final void run() {
                hide(holder);
            }
        };
        // If a banner is already on screen, the new holder is not animated in. Only the new
        // 4-second auto-hide is posted on the on-screen container.
        if (current != null && current.container.isShown()) {
            current.container.postDelayed(autoHideTask, 4000L);
        } else {
            current = holder;
            ViewGroup view = holder.container;
            float alpha;
            if (holder.state == BannerType.ICON) {
                alpha = 0.0f;
            } else {
                // Start offset: the primary card starts bottomOffset minus topOffset down and
                // slides to bottomOffset, while the secondary starts at topOffset and slides to 0.
                // For example, with topOffset 16 and bottomOffset 48, primary moves 32→48 and
                // secondary 16→0.
                alpha = isPrimary ? views.bottomOffset - views.topOffset : views.topOffset;
            }
            view.setTranslationY(alpha);
            // The icon starts fully transparent and fades in to 1; the text cards start opaque and
            // only slide.
            view.setAlpha(BannerViews.alphaFor(holder));
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(clickHandler);
            ViewPropertyAnimator animator = view.animate();
            float targetTranslation;
            if (holder.state == BannerType.ICON || !isPrimary) {
                targetTranslation = 0.0f;
            } else {
                targetTranslation = views.bottomOffset;
            }
            // The 500ms entry animation sets no listener, which relies on hide having cleared its
            // listener from this view's animator.
            animator.translationY(targetTranslation).alpha(1.0f).setDuration(500L).start();
            view.postDelayed(autoHideTask, 4000L);
            // The shown event follows the holder's state tag; the icon's ICON state posts none.
            if (holder.state == BannerType.PRIMARY) {
                EventBus.post(new PrimaryBannerShownEvent());
            } else if (holder.state == BannerType.SECONDARY) {
                EventBus.post(new SecondaryBannerShownEvent());
            }
        }
    }

    @Override
    public final void onSwipe(int distance) {
        // A long overscroll schedules the secondary banner after a short delay.
        if (distance < -BannerViews.maxSwipeDistance && !canHide(this)
                && ScrollState.canDismiss()) {
            // The secondary card is prepared immediately, even if the show is never scheduled,
            // with the sign-in label and the update drawable.
            views.secondaryText.text.
                    setCompoundDrawables(views.primaryDrawable, null, null, null);
            views.secondaryText.text.setText(views.secondaryLabel);
            views.secondaryText.state = BannerType.SECONDARY;
            final BannerHolder holder = views.secondaryText;
            final View.OnClickListener clickHandler = scrollTracker.createClickListener(holder);
            // The show is scheduled only when none is already queued and no banner has been shown
            // since userInteracted was last cleared.
            if (hideTask == null && !userInteracted) {
                final BannerController controller = BannerController.this;
                hideTask = new Runnable() {
                    @Override
                    public final void run() {
                        // Eligibility is checked again after the 350ms delay, because it may have
                        // changed since the swipe.
                        if (controller.secondaryChecker.check()) {
                            controller.showBannerView(holder, false, clickHandler);
                        }
                    }
                };
                MainThread.postDelayed(hideTask, 350L);
            }
        } else {
            // Any other swipe re-enables scheduling. A positive distance also hides the current
            // banner if it is visible.
            userInteracted = false;
            if (current != null && distance > 0) {
                scrollTracker.dismissIfVisible(current);
            }
        }
    }
}
