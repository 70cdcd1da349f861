/*
 * Drives the bottom toolbar container and the content view beneath it, switching between a
 * navigation bar and a comment bar and showing or hiding the pair. setMode cross-fades the two
 * bars, and setFlag records conditions such as fullscreen, tab gallery or keyboard. Both end in
 * updateVisibility, which compares the target from shouldHide with the current visibility or the
 * running slide. It then either sets visibility at once or slides both views through the shared
 * ToolbarAnimator. notifyLayout reports the resulting bottom padding to the layout listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

import com.opera.android.bar.BottomNavigationBar;
import com.opera.android.bar.BottomToolBarContainer;
import com.opera.android.bar.CommentToolBar;

import java.util.EnumSet;
import java.util.Set;

public final class BottomToolbarController implements ToolbarLifecycle {
    public final ToolbarAnimator animator;
    public final BottomToolBarContainer bottomContainer;
    public LayoutListener layoutListener;
    private final BottomNavigationBar navigationBar;
    final CommentToolBar commentBar;
    final SoftInputModeController keyboardState;
    final View contentView;
    private final OrientationTracker settings;
    public boolean enabled = true;
    /**
     * Any flag present makes shouldHide return false, so the toolbar stays hidden while a flag is
     * set.
     */
    public final Set<ToolbarFlag> flags = EnumSet.noneOf(ToolbarFlag.class);
    public int mode = BottomToolbarModes.NAVIGATION;

    public BottomToolbarController(BottomToolBarContainer container, View contentView, OrientationTracker settings, SoftInputModeController keyboardState) {
        this.bottomContainer = container;
        this.contentView = contentView;
        this.settings = settings;
        this.keyboardState = keyboardState;
        // Registers with the tracker's listeners so that onReset re-evaluates visibility without
        // animation.
        this.settings.listeners.add(this);
        this.animator = new ToolbarAnimator(this.bottomContainer, this.contentView, new VisibilityListener2() {
            @Override
            public final void onVisibilityChanged(boolean visible) {
                // Runs when the slide ends. On show, the layout learns of the padding only now. On
                // hide, both views get their hidden visibility only after they have slid away.
                if (visible) {
                    notifyLayout(true);
                } else {
                    int visibility = getHiddenVisibility();
                    BottomToolbarController.this.bottomContainer.setVisibility(visibility);
                    BottomToolbarController.this.contentView.setVisibility(visibility);
                }
            }
        }, (byte) 0);
        this.navigationBar = (BottomNavigationBar) container.findViewById(2131755711);
        this.commentBar = (CommentToolBar) container.findViewById(2131755712);
        EventBus.registerForChannel(new BottomToolbarEventHandler(this, (byte) 0), BusChannel.Main);
    }

    // Hides one bar and shows the other, either at once or with a fade.
    private void crossFade(final View from, View to, boolean animate) {
        // Running fades are cancelled first so they cannot keep changing alpha or visibility after
        // the values set here.
        if (!animate) {
            from.animate().cancel();
            to.animate().cancel();
            from.setAlpha(0.0f);
            from.setVisibility(8);
            to.setAlpha(1.0f);
            to.setVisibility(0);
        } else {
            from.animate().alpha(0.0f).setDuration(250).setStartDelay(0).withEndAction(new Runnable() {
                @Override
                public final void run() {
                    from.setVisibility(8);
                }
            }).withLayer().start();
            // Raised above the bar that is fading out; its fade-in starts 175 ms into the 250 ms
            // fade-out, so the two overlap briefly.
            to.bringToFront();
            to.setVisibility(0);
            to.animate().alpha(1.0f).setDuration(250).setStartDelay(175).withLayer().start();
        }
    }

    private boolean hasMode() {
        return mode != BottomToolbarModes.NONE;
    }

    @Override
    public final void onReset() {
        updateVisibility(false);
    }

    public final void setAnimationTiming(int duration, Interpolator interpolator) {
        this.animator.customDuration = duration;
        this. animator.customInterpolator = interpolator;
    }

    public final void setMode(int newMode, boolean animate) {
        if (this.mode != newMode) {
            int oldMode = this.mode;
            this.mode = newMode;
            updateVisibility(animate);
            if (this.mode != BottomToolbarModes.NONE) {
                // Coming from NONE the container was hidden, so the bars swap instantly instead of
                // fading.
                if (oldMode == BottomToolbarModes.NONE) {
                    animate = false;
                }
                if (this.mode == BottomToolbarModes.NAVIGATION) {
                    if (oldMode == BottomToolbarModes.COMMENTS) {
                        // An edit still open in the comment bar is cancelled before that bar fades
                        // out.
                        commentBar.editLayout.cancelEdit();
                    }
                    crossFade(commentBar, navigationBar, animate);
                } else {
                    // Any mode other than NONE and NAVIGATION shows the comment bar.
                    CommentToolBar.prepareForShow();
                    crossFade(navigationBar, commentBar, animate);
                }
            }
        }
    }

    final void setFlag(ToolbarFlag flag, boolean value) {
        if (this.flags.contains(flag) != value) {
            if (value) {
                this.flags.add(flag);
            } else {
                this.flags.remove(flag);
            }
            // The flag's own settings decide animation. Adding TAB_GALLERY slides, while adding
            // FULLSCREEN or KEYBOARD switches instantly. Removing KEYBOARD or TAB_GALLERY slides,
            // while removing FULLSCREEN is instant.
            updateVisibility(value ? flag.hideOnHide : flag.hideOnShow);
        }
    }

    final void updateVisibility(boolean animated) {
        boolean enableAnimate;
        // Here true means the toolbar should end up shown.
        boolean visible = shouldHide();
        if (!animated) {
            enableAnimate = false;
        } else {
            boolean flagsTriggerAnimation;
            if (this.flags.isEmpty()) {
                flagsTriggerAnimation = true;
            } else {
                flagsTriggerAnimation = true;
                // Animation is allowed only if every active flag permits it for this direction.
                // For example, {KEYBOARD} while hiding checks hideOnHide, which is false, so the
                // change is instant.
                for (ToolbarFlag flag : this.flags) {
                    if (!(visible ? flag.hideOnShow : flag.hideOnHide)) {
                        flagsTriggerAnimation = false;
                        break;
                    }
                }
            }
            enableAnimate = flagsTriggerAnimation;
        }
        boolean animate;

        // A slide is already running. If it heads the same way it is left alone; otherwise both
        // halves are cancelled and a new slide starts.
        if ((this.animator.topAnimator != null) != false) {
            if (!(this.animator.targetState == visible)) {
                this.animator.bottomAnimator.cancel();
                this.animator.topAnimator.cancel();
                animate = enableAnimate;
            } else {
                return;
            }
        } else if (visible != (bottomContainer.getVisibility() == 0)) {
            animate = enableAnimate;
        } else {
            notifyLayout(visible);
            return;
        }
        if (!animate) {
            int visibility = visible ? 0 : getHiddenVisibility();
            bottomContainer.setVisibility(visibility);
            contentView.setVisibility(visibility);
            notifyLayout(visible);
            return;
        }
        // When hiding, the layout loses its padding as the slide starts; when showing, it gains
        // the padding only once the slide ends.
        if (!visible) {
            notifyLayout(false);
        }
        final ToolbarAnimator toolbarAnimator = animator;
        // Showing slides both views up from one toolbar height below to 0; hiding slides them down
        // from 0 by that height.
        int initialTranslation = visible ? getToolbarHeight() : 0;
        int finalTranslation = visible ? 0 : getToolbarHeight();
        boolean targetVisible = visible;
        toolbarAnimator.targetState = targetVisible;
        toolbarAnimator.topAnimator = toolbarAnimator.topView.animate();
        toolbarAnimator.topAnimator.setDuration(toolbarAnimator.getDuration());
        toolbarAnimator.topAnimator.setStartDelay(30);
        toolbarAnimator.topAnimator.setInterpolator(toolbarAnimator.getInterpolator());
        toolbarAnimator.topView.setTranslationY(initialTranslation);
        toolbarAnimator.topAnimator.translationY(finalTranslation);
        toolbarAnimator.topAnimator.setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                toolbarAnimator.topAnimator = null;
                toolbarAnimator.topView.setTranslationY(0.0f);
                toolbarAnimator.listener.onVisibilityChanged(toolbarAnimator.targetState);
            }
        });
        // Both views are made visible before the slide starts so it can be seen even when they
        // were hidden.
        toolbarAnimator.topView.setVisibility(0);
        toolbarAnimator.bottomAnimator = toolbarAnimator.bottomView.animate();
        toolbarAnimator.bottomAnimator.setDuration(toolbarAnimator.getDuration());
        toolbarAnimator.bottomAnimator.setStartDelay(30);
        toolbarAnimator.bottomAnimator.setInterpolator(toolbarAnimator.getInterpolator());
        toolbarAnimator.bottomView.setTranslationY(initialTranslation);
        // The content view also fades, from 0 to 1 when showing and from 1 to 0 when hiding, and
        // is reset to full opacity at the end.
        toolbarAnimator.bottomView.setAlpha(targetVisible ? 0.0f : 1.0f);
        toolbarAnimator.bottomAnimator.translationY(finalTranslation).alpha(!targetVisible ? 0.0f : 1.0f);
        toolbarAnimator.bottomAnimator.setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                toolbarAnimator.bottomAnimator = null;
                toolbarAnimator.bottomView.setTranslationY(0.0f);
                toolbarAnimator.bottomView.setAlpha(1.0f);
            }
        });
        toolbarAnimator.bottomView.setVisibility(0);
    }

    public final int getToolbarHeight() {
        return bottomContainer.getResources().getDimensionPixelSize(2131492930);
    }

    public final void setFullscreen(boolean fullscreen) {
        setFlag(ToolbarFlag.FULLSCREEN, fullscreen);
    }

    public final void setTabGallery(boolean tabGallery) {
        setFlag(ToolbarFlag.TAB_GALLERY, tabGallery);
    }

    /**
     * The result is true only when a mode is set and no flag is active. In that case it is true
     * outright with the ALTERNATE backend in portrait, and otherwise only when
     * ToolbarVisibility.isVisible() holds.
     */
    public final boolean shouldHide() {
        boolean commentMode = false;
        if ((hasMode() && flags.isEmpty()) != false) {
            commentMode = true;
            if (hasMode() && AppEnvironment.getInstance().getBackendKind() == BackendKind.ALTERNATE && settings.portrait) {
                commentMode = false;
            }
            if (!commentMode) {
                return true;
            }
            commentMode = ToolbarVisibility.isVisible();
        }
        return commentMode;
    }

    final int getHiddenVisibility() {
        // INVISIBLE (4) keeps the views' space while the tab gallery is open without a keyboard;
        // every other case uses GONE (8).
        return !flags.contains(ToolbarFlag.KEYBOARD) && flags.contains(ToolbarFlag.TAB_GALLERY) ? 4 : 8;
    }

    public final void notifyLayout(boolean visible) {
        if (layoutListener != null) {
            // The padding equals the toolbar height while shown and 0 while hidden; the full
            // height is always passed as the second argument.
            int bottomPadding = visible ? getToolbarHeight() : 0;
            layoutListener.onLayoutChanged(bottomPadding, getToolbarHeight(), visible);
        }
    }

    public final int getDefaultMode() {
        return enabled ? BottomToolbarModes.NAVIGATION : BottomToolbarModes.NONE;
    }
}
