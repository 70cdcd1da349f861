/*
 * Recomputes the omnibar's visual state in a runnable that it posts through owner.post. schedule
 * posts it at most once until run clears the flag. run first derives a bar mode from focus, custom
 * content, alternate mode and any pending suggestion, cross-fades the matching view into place and
 * sets the search button's focus alpha. It then derives a right-container state from focus, text
 * and selection and hands it to applyState, which swaps that container's icon or text layout with
 * a fade. When updatePending is set, run then jumps every transition straight to its end state.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;

import com.opera.android.OmniBar;
import com.opera.android.OmniBar$4;
import com.opera.android.bar.OmniSearchButton;
import com.opera.android.bar.OmnibarRightContainer;

public final class OmniBarUpdater implements Runnable {
    /**
     * The one view among the search button, auxiliary view and leading view that is faded in; null
     * before the first crossFadeTo and after the auxiliary view is dropped for mode NONE.
     */
    private View activeView;
    /**
     * Public; when true at the end of run, every transition started in that pass is jumped to its
     * end state and the flag is cleared.
     */
    public boolean updatePending;
    /**
     * True from schedule until the posted run consumes it, which stops duplicate posts and lets
     * cancelScheduled turn a posted run into a no-op.
     */
    private boolean scheduled;
    final OmniBar owner;

    public OmniBarUpdater(OmniBar owner) {
        this.owner = owner;
    }

    /**
     * Sets the right container to state and swaps its icon or text layout, animating the change
     * when it can; does nothing when the container already has that state.
     */
    private void applyState(int state) {
        Drawable highlight;
        Layout layout;
        String contentDescription;
        if (this.owner.rightContainer.state != state) {
            // The right-side transition is active for every state except NONE.
            this.owner.rightTransition.setActive(state != ContainerState.NONE);
            OmnibarRightContainer right = this.owner.rightContainer;
            if (state != right.state) {
                int oldState = right.state;
                // Becomes 1 in case 4 when the old state was IDLE and in case 5 when it was
                // IDLE_ALTERNATE; a 1 later skips the icon cross-fade.
                int cancelAnim = 0;
                right.state = state;
                // The switch map turns the 1-based state into a case. Cases 1 to 5 choose an icon
                // and a description string, and cases 6 and 7 choose a text layout and use its
                // text as the description. Any other case returns with right.state already changed
                // and nothing else updated.
                switch (OmnibarRightContainer.StateSwitchMap.a[state - 1]) {
                    case 1:
                        // Case 1 uses a fully transparent ColorDrawable as its icon.
                        highlight = new ColorDrawable(0);
                        layout = null;
                        contentDescription = null;
                        break;
                    case 2:
                        highlight = ResourceUtils.getDrawable(right.getContext(), 2131297410);
                        contentDescription = right.getResources().getString(2131297123);
                        layout = null;
                        break;
                    case 3:
                        highlight = ResourceUtils.getDrawable(right.getContext(), 2131297402);
                        contentDescription = right.getResources().getString(2131296367);
                        layout = null;
                        break;
                    case 4:
                        Drawable defaultDrawable = ResourceUtils.getDrawable(right.getContext(), 2131297414);
                        String idleDescription = right.getResources().getString(2131297128);
                        if (oldState == ContainerState.IDLE) {
                            cancelAnim = 1;
                        }
                        highlight = defaultDrawable;
                        layout = null;
                        contentDescription = idleDescription;
                        break;
                    case 5:
                        Drawable defaultSearchDrawable = ResourceUtils.getDrawable(right.getContext(), 2131297412);
                        String alternateDescription = right.getResources().getString(2131296913);
                        if (oldState == ContainerState.IDLE_ALTERNATE) {
                            cancelAnim = 1;
                        }
                        highlight = defaultSearchDrawable;
                        layout = null;
                        contentDescription = alternateDescription;
                        break;
                    case 6:
                        highlight = null;
                        contentDescription = right.urlLayout.getText().toString();
                        layout = right.urlLayout;
                        break;
                    case 7:
                        highlight = null;
                        contentDescription = right.textLayout.getText().toString();
                        layout = right.textLayout;
                        break;
                    default:
                        return;
                }
                Layout target;
                // Any running transition is cancelled before a new one is chosen.
                right.cancelTransition();
                // For text states coming from an icon state, a LayoutFadeOut is built from the
                // current icon to the target layout. Coming from any other state, an
                // OmnibarCrossFade is built between the previous and target layouts. The icon is
                // cleared only after the transition has taken it.
                if (OmnibarRightContainer.isTextState(right.state)) {
                    if (right.state == ContainerState.URL_ENTRY) {
                        target = right.urlLayout;
                    } else {
                        target = right.textLayout;
                    }
                    if (OmnibarRightContainer.isIconState(oldState)) {
                        right.transition = new LayoutFadeOut(right, right.icon, target, (byte) 0);
                        right.setIcon((Drawable) null);
                    } else {
                        Layout previous;
                        // Any old state that isn't an icon state and isn't URL_ENTRY counts as
                        // textLayout here, including one that is not a text state either.
                        if (oldState == ContainerState.URL_ENTRY) {
                            previous = right.urlLayout;
                        } else {
                            previous = right.textLayout;
                        }
                        right.transition = new OmnibarCrossFade(right, previous, target, (byte) 0);
                        right.setIcon((Drawable) null);
                    }
                    right.setBackground(ContextCompat.getDrawable(right.getContext(), 2130837520));
                } else {
                    Drawable current;
                    // The icon to fade from; with no icon a transparent drawable is used, so there
                    // is always a first layer.
                    if (right.icon == null) {
                        current = new ColorDrawable(0);
                    } else {
                        current = right.icon;
                    }
                    // Leaving a text state fades in the new icon over the old layout with
                    // DrawableFadeIn, reading currentLayout before it is overwritten below.
                    if (OmnibarRightContainer.isTextState(oldState)) {
                        right.transition = new DrawableFadeIn(right, right.currentLayout, highlight, (byte) 0);
                    } else if (cancelAnim == 0 && (current != null && right.getWidth() != 0 && right.isShown() && right.getVisibility() == 0)) {
                        // A TransitionDrawable left from an earlier switch is unwrapped to its
                        // target layer, index 1, so transitions never nest.
                        if (current instanceof TransitionDrawable) {
                            current = ((TransitionDrawable) current).getDrawable(1);
                        }
                        Drawable[] drawableArr = new Drawable[2];
                        drawableArr[0] = current;
                        drawableArr[1] = highlight;
                        TransitionDrawable transitionDrawable = new TransitionDrawable(drawableArr);
                        // Cross-fading lets the old layer fade out as the new one fades in; with
                        // the container as callback it is redrawn on each step over
                        // transitionDuration milliseconds.
                        transitionDrawable.setCrossFadeEnabled(true);
                        transitionDrawable.setCallback(right);
                        transitionDrawable.startTransition(right.transitionDuration);
                        highlight = transitionDrawable;
                    }
                    // highlight now holds the TransitionDrawable when one was built.
                    right.setIcon(highlight);
                    right.getContext();
                    right.setBackground(BackgroundFactory.create(null, BackgroundType.DEFAULT));
                }
                // null in every icon case and a layout in cases 6 and 7; it is assigned after the
                // transitions above, which read the old value.
                right.currentLayout = layout;
                // Only a non-null transition is started.
                if (right.transition != null) {
                    right.transition.start();
                }
                right.setContentDescription(contentDescription);
                right.invalidate();
            }
        }
    }

    /**
     * Snaps a view to where crossFadeTo would leave it. Any running animation is cancelled, then
     * activeView gets alpha 1 and visibility 0, and every other view gets alpha 0 and visibility
     * 8.
     */
    private void resetView(View view) {
        view.animate().cancel();
        view.setAlpha(view == this.activeView ? 1.0f : 0.0f);
        view.setVisibility(view == this.activeView ? 0 : 8);
    }

    /**
     * Clears the flag so a run already posted returns at once; the posted message stays queued,
     * and a later schedule posts again.
     */
    public static void cancelScheduled(OmniBarUpdater updater) {
        updater.scheduled = false;
    }

    /**
     * The same view means no change, and the first view is shown at once without animation.
     * Otherwise the old view fades to 0 over 250 ms and then gets visibility 8, while the new one
     * comes to the front and fades to 1 over 250 ms after a 175 ms delay. Both views are therefore
     * animating between 175 and 250 ms.
     */
    private void crossFadeTo(final View newView) {
        if (this.activeView != newView) {
            if (this.activeView == null) {
                this.activeView = newView;
                this.activeView.setAlpha(1.0f);
                this.activeView.setVisibility(0);
                return;
            }
            final View previous = this.activeView;
            // activeView switches before either animation runs, so a call during the fade treats
            // the new view as current.
            this.activeView = newView;
            previous.animate().alpha(0.0f).setDuration(250).setStartDelay(0).withEndAction(new Runnable() {
                @Override
                public final void run() {
                    previous.setAlpha(0.0f);
                    previous.setVisibility(8);
                }
            }).start();
            this.activeView.bringToFront();
            this.activeView.setVisibility(0);
            // The fade-in starts from the view's current alpha, which is 0 after resetView or a
            // finished fade-out.
            this.activeView.animate().alpha(1.0f).setDuration(250).setStartDelay(175).start();
        }
    }

    /**
     * Posts only when no run is pending, so repeated calls before it runs lead to a single update.
     */
    public final void schedule() {
        if (!this.scheduled) {
            this.scheduled = true;
            this.owner.post(this);
        }
    }

    @Override
    public final void run() {
        // False when cancelScheduled ran after the post, in which case nothing happens.
        if (this.scheduled) {
            int mode;
            boolean isFocused = this.owner.urlField.isFocused();
            // True only when custom content exists and isn't hidden.
            boolean widgetVisible = (!OmniBar.hasCustomContent(this.owner) || OmniBar.isCustomContentHidden(this.owner)) ? false : true;
            // Priority: focus or visible custom content gives FOCUSED, then alternateMode gives
            // ALTERNATE, then a pending suggestion gives FOCUSED, else DEFAULT.
            if (isFocused || widgetVisible) {
                mode = BarMode.FOCUSED;
            } else {
                if (this.owner.alternateMode) {
                    mode = BarMode.ALTERNATE;
                } else if (OmniBar.getPendingSuggestion(this.owner) != null) {
                    mode = BarMode.FOCUSED;
                } else {
                    mode = BarMode.DEFAULT;
                }
            }
            if (mode != this.owner.mode) {
                // A mode of 0 before this change counts as unset; only in that case is a layout
                // pass requested once the first mode is applied.
                boolean modeWasNull = this.owner.mode == 0;
                this.owner.mode = mode;
                this.owner.modeTransition.setActive(this.owner.mode != BarMode.NONE);
                if (this.owner.mode != BarMode.NONE) {
                    // OmniBar$4.a turns the 1-based mode into a case: 1 fades in the search
                    // button, 2 the auxiliary view and 3 the leading view; any other case throws.
                    switch (OmniBar$4.a[this.owner.mode - 1]) {
                        case 1:
                            crossFadeTo(this.owner.searchButton);
                            break;
                        case 2:
                            crossFadeTo(this.owner.auxiliaryView);
                            break;
                        case 3:
                            crossFadeTo(this.owner.leadingView);
                            break;
                        default:
                            throw new IllegalStateException("Should never happen");
                    }
                } else if (this.activeView == this.owner.auxiliaryView) {
                    this.activeView.setAlpha(0.0f);
                    this.activeView.setVisibility(8);
                    this.activeView = null;
                }
                if (modeWasNull) {
                    this.owner.requestLayout();
                }
            }
            OmniSearchButton searchButton = this.owner.searchButton;
            // Focused gives 1.0, so the drawable alpha is Math.round(1.0 × 255) = 255, and
            // unfocused gives 0. mutate() keeps the change off other drawables sharing the same
            // constant state, and nothing is redrawn when the value is unchanged.
            float value = isFocused ? 1.0f : 0.0f;
            if (value != searchButton.focusAlpha) {
                searchButton.focusAlpha = value;
                searchButton.focusDrawable.mutate().setAlpha(Math.round(searchButton.focusAlpha * 255.0f));
                searchButton.invalidate();
            }
            // Not focused: custom content gives IDLE with a custom icon or NONE without one;
            // otherwise alternate mode gives IDLE_ALTERNATE, else IDLE. Focused and empty:
            // FOCUSED_EMPTY when search is available, else NONE. Focused with text: TEXT_SELECTED
            // when the selection spans the whole text, else URL_ENTRY for URL-like text, else
            // TEXT_ENTRY. For example, "abc" with selection 0 to 3 is TEXT_SELECTED even if it
            // were URL-like, because that check comes first.
            int state;
            if (!this.owner.urlField.isFocused() || TextUtils.isEmpty(this.owner.urlField.getText())) {
                if (!this.owner.urlField.isFocused()) {
                    if (OmniBar.hasCustomContent(this.owner)) {
                        if (OmniBar.hasCustomIcon(this.owner)) {
                            state = ContainerState.IDLE;
                        } else {
                            state = ContainerState.NONE;
                        }
                    } else if (this.owner.alternateMode) {
                        state = ContainerState.IDLE_ALTERNATE;
                    } else {
                        state = ContainerState.IDLE;
                    }
                } else {
                    if (SearchSupport.isAvailable()) {
                        state = ContainerState.FOCUSED_EMPTY;
                    } else {
                        state = ContainerState.NONE;
                    }
                }
            } else if (this.owner.urlField.getSelectionStart() == 0 && this.owner.urlField.getSelectionEnd() == this.owner.urlField.getText().length()) {
                state = ContainerState.TEXT_SELECTED;
            } else if (OmniBar.isUrlLike(this.owner.urlField.getText().toString())) {
                state = ContainerState.URL_ENTRY;
            } else {
                state = ContainerState.TEXT_ENTRY;
            }
            applyState(state);
            // Set before updatePending is cleared: the bar transition is active only on a pass not
            // marked pending.
            this.owner.barTransition.setActive(!this.updatePending);
            // Cleared only here, so schedule calls made while this run executes post nothing
            // further.
            this.scheduled = false;
            // A pending pass jumps straight to the end. The mode and right transitions finish, and
            // the container's transition is cancelled. A TransitionDrawable icon is replaced by
            // its target layer at index 1, and the three views are reset to their final alpha and
            // visibility.
            if (this.updatePending) {
                this.updatePending = false;
                this.owner.modeTransition.finishAnimation();
                this.owner.rightTransition.finishAnimation();
                OmnibarRightContainer right = this.owner.rightContainer;
                right.cancelTransition();
                if (right.icon instanceof TransitionDrawable) {
                    right.setIcon(((TransitionDrawable) right.icon).getDrawable(1));
                    right.invalidate();
                }
                resetView(this.owner.searchButton);
                resetView(this.owner.auxiliaryView);
                resetView(this.owner.leadingView);
            }
        }
    }
}
