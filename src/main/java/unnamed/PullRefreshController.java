/*
 * Turns pull-gesture progress into a downward shift of the content view and a progress value on
 * the refresh view, then runs a refresh sequence with a spinning indicator. During a pull the
 * progress stays between 0 and 1. The refresh animations then push it through 1 to 2 to 3, and
 * going back to rest moves it from 3 to 4. The refreshing, animationDone and pendingHide flags
 * coordinate these steps: a hide requested before the entry animation ends is postponed until it
 * ends. setAnimator keeps a single current animator, and createAnimator builds each one so that it
 * moves translation and progress together.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.opera.android.custom_views.swipe_to_refresh.RefreshView;

/**
 * Drives the pull-to-refresh gesture: moves the content view down, shows the
 * pull/release text and spins the refresh indicator while refreshing.
 */
public abstract class PullRefreshController implements PullGestureListener {
    /**
     * Listeners are called with onRefresh only from completeRefresh, not from startRefresh.
     */
    private final ListenerList<RefreshListener> listeners
            = new ListenerList<>();
    final RefreshView refreshView;
    protected final View contentView;

    /**
     * Currently running translation/progress animation, or null. It is cleared in setAnimator's
     * end listener only while it is still the current one.
     */
    ValueAnimator animator;
    /**
     * Infinite rotation animator; it is non-null only between startSpin and stopSpin.
     */
    private ValueAnimator spinAnimator;
    /**
     * Turns raw pull progress into the displayed progress, so the shift grows fast at first and
     * then slows down.
     */
    private final Interpolator decelerator = new DecelerateInterpolator(0.8f);
    /**
     * Set by startRefresh or completeRefresh; only stopSpin clears it. While it is true, pull and
     * release input is ignored.
     */
    protected boolean refreshing;
    /**
     * Becomes true only when the final entry animation of a refresh ends; until then hideRefresh
     * defers.
     */
    boolean animationDone;
    /**
     * Records a hide requested before animationDone; the entry animation's end callback consumes
     * it.
     */
    boolean pendingHide;
    protected boolean enabled = true;

    public PullRefreshController(RefreshView refreshView, View contentView) {
        this.refreshView = refreshView;
        this.contentView = contentView;
    }

    public final void setRefreshing(boolean refresh) {
        refreshView.setRefreshing(refresh);
    }

    /**
     * The layout height is the spinner offset plus the new top offset. For example, a spinner
     * offset of 40 and a height of 100 give a layout height of 140.
     */
    public final void setRefreshHeight(int height) {
        RefreshView view = refreshView;
        view.topOffset = height;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = view.getSpinnerOffset() + view.topOffset;
        view.setLayoutParams(layoutParams);
    }

    public final void addListener(RefreshListener listener) {
        listeners.add(listener);
    }

    /**
     * Does nothing unless progress is above 0. An immediate hide cancels the current animator,
     * stops spinning and resets progress and translation to 0 without animating. Otherwise the
     * view animates to rest now if the entry animation has finished, or defers the hide until it
     * does.
     */
    public final void hideRefresh(boolean immediately) {
        if (isPulled()) {
            if (immediately) {
                if (animator != null) {
                    animator.cancel();
                }
                stopSpin();
                refreshView.setProgress(0.f);
                contentView.setTranslationY(0.f);
            } else if (animationDone) {
                animateToRest();
            } else {
                pendingHide = true;
            }
        }
    }

    public final boolean isPulled() {
        return refreshView.progress > 0.f;
    }

    /**
     * Starts a refresh from code rather than from a gesture. It notifies no listeners and animates
     * from the current offset to the expanded height in one 350 ms step, with progress going from
     * 3.999 down to 3.
     */
    public final void startRefresh() {
        if (!refreshing) {
            refreshing = true;
            animationDone = false;
            pendingHide = false;

            refreshView.showText(getRefreshText(refreshView.getResources()), 0, 0);

            ValueAnimator animator = createAnimator(contentView.getTranslationY(),
                    refreshView.getResources().getDimensionPixelSize(R.dimen.news_suggestion_heights_expanded),
                    3.999f, 3.f, 350, Interpolators.SETTLE);
            // A hide that arrived during this animation is carried out once it ends.
            animator.addListener(new AnimationCallback() {
                @Override
                public void onAnimationFinished() {
                    animationDone = true;
                    if (pendingHide) {
                        pendingHide = false;
                        animateToRest();
                    }
                }
            });
            startSpin();
            setAnimator(animator);
        }
    }

    @Override
    public final void onPull(float progress) {
        if (enabled && !refreshing) {
            if (refreshView.progress == 0.f && progress > 0.f) {
                for (RefreshListener listener : listeners) {
                }
            }
            // The displayed progress times the spinner offset gives the content shift. For
            // example, an interpolated 0.5 with an offset of 80 moves the content down by 40.
            float interpolated = decelerator.getInterpolation(progress);
            refreshView.setProgress(interpolated);
            Resources res = refreshView.getResources();
            contentView
                    .setTranslationY(interpolated * refreshView.getSpinnerOffset());
            // The hint changes to "release" once raw progress reaches 1, meaning a full pull.
            refreshView.showText(
                    res.getString(progress >= 1.f
                                    ? R.string.suggestion_refresh_release
                                    : R.string.suggestion_refresh_pull),
                    0, 0);
        }
    }

    /**
     * Runs when a pull is released past its threshold. It first snaps, in 250 ms, to the gap
     * between the expanded and collapsed heights with progress 1 to 2. When that ends, it settles
     * in 350 ms to the full expanded height with progress 2 to 3, and only then sets
     * animationDone.
     */
    @Override
    public final void completeRefresh() {
        if (enabled && !refreshing) {
            refreshing = true;
            animationDone = false;
            pendingHide = false;
            for (RefreshListener listener : listeners) {
                listener.onRefresh();
            }
            startSpin();
            final Resources res = refreshView.getResources();
            ValueAnimator animator = createAnimator(contentView.getTranslationY(),
                    res.getDimensionPixelSize(R.dimen.news_suggestion_heights_expanded) -
                            res.getDimensionPixelSize(R.dimen.news_suggestion_heights_collapsed),
                    1.f, 2.f, 250, Interpolators.SNAP);
            animator.addListener(new AnimationCallback() {
                @Override
                public void onAnimationFinished() {
                    ValueAnimator animator = createAnimator(contentView.getTranslationY(),
                            refreshView.getResources().getDimensionPixelSize(R.dimen.news_suggestion_heights_expanded),
                            2.f, 3.f, 350, Interpolators.SETTLE);
                    animator.addListener(new AnimationCallback() {
                        @Override
                        public void onAnimationFinished() {
                            animationDone = true;
                            if (pendingHide) {
                                pendingHide = false;
                                animateToRest();
                            }
                        }
                    });
                    setAnimator(animator);
                }
            });
            setAnimator(animator);
            Resources resources = refreshView.getResources();
            // Unlike startRefresh, the text appears after a delay and for a duration, both taken
            // from resources.
            refreshView.showText(getRefreshText(resources),
                    resources.getInteger(R.integer.toast_delay_ms),
                    resources.getInteger(R.integer.toast_duration_ms));
        }
    }

    /**
     * A pull that ends below the threshold springs back: the shift goes to 0 and progress goes
     * from its current value to 0 in 350 ms.
     */
    @Override
    public final void releaseRefresh() {
        if (enabled && !refreshing) {
            for (RefreshListener listener : listeners) {
            }
            setAnimator(createAnimator(contentView.getTranslationY(), 0, refreshView.progress, 0,
                    350, Interpolators.RELEASE));
        }
    }

    /**
     * Slides the content back to 0 while progress goes from 3 to 4. onAnimationEnd also fires when
     * an Animator is cancelled, so spinning stops and refreshing clears either way.
     */
    final void animateToRest() {
        ValueAnimator animator = createAnimator(contentView.getTranslationY(), 0, 3.f, 4.f, 500,
                Interpolators.RELEASE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                stopSpin();
            }
        });
        setAnimator(animator);
    }

    public abstract String getRefreshText(Resources resources);

    /**
     * Clearing refreshing here is what lets the next pull or refresh start.
     */
    final void stopSpin() {
        refreshing = false;
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
    }

    private void startSpin() {
        // The spin always restarts at 270 degrees, whatever rotation was left over from an earlier
        // spin.
        refreshView.spinner.rotation = 270;
        float start = refreshView.spinner.rotation;
        // One full turn every 1700 ms at constant speed, repeated until cancelled. Every frame
        // writes the rotation and invalidates the view so it redraws.
        ValueAnimator animator = ValueAnimator.ofFloat(start, start + 360);
        animator.setDuration(1700);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                refreshView.spinner.rotation = (float) animation.getAnimatedValue();
                refreshView.invalidate();
            }
        });
        spinAnimator = animator;
        animator.start();
    }

    /**
     * The new animator replaces the field and starts at once. The identity check in the end
     * listener keeps a late-ending older animator from nulling out a newer one.
     */
    final void setAnimator(ValueAnimator animator) {
        this.animator = animator;
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation == PullRefreshController.this.animator) {
                    PullRefreshController.this.animator = null;
                }
            }
        });
        this.animator.start();
    }

    /**
     * The animator itself only runs a fraction from 0 to 1; RefreshAnimationListener turns that
     * fraction into the translation and progress ranges given here.
     */
    final ValueAnimator createAnimator(float translationFrom, float translationTo,
                                       float alphaFrom, float alphaTo, int duration, Interpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1.f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new RefreshAnimationListener(
                this, translationFrom, translationTo, alphaFrom, alphaTo));
        return animator;
    }
}
