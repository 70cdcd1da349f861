package com.opera.android.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the top toolbar (omnibar and tab bar) and slides it up out of view or back. offset is the
 * toolbar's vertical position: 0 when fully shown, minus its height when hidden. While locked it
 * may not auto-hide; pinned keeps it allowed to show when auto-hiding is off.
 */
public class TopToolbarContainer extends FrameLayout {
    /** State that shows the toolbar at once, as when auto-hiding is turned off. */
    public static final int STATE_SHOWN = 4;
    private static final long SLIDE_DURATION = 200L;

    public int offset;
    public boolean locked;
    public boolean pinned;
    public int state = STATE_SHOWN;
    /** Why the toolbar was last shown or hidden, as the caller gave it. */
    public int reason;
    private boolean fullMode = true;

    public TopToolbarContainer(Context context) {
        super(context);
    }

    public TopToolbarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows or hides the whole toolbar, as the toolbar visibility setting asks. */
    public static void setToolbarShown(TopToolbarContainer container, boolean shown) {
        container.setVisibility(shown ? VISIBLE : GONE);
    }

    /** Full mode shows the toolbar; without it the toolbar slides out of view. */
    public static void setFullMode(TopToolbarContainer container, boolean full) {
        container.fullMode = full;
        container.setShown(full, true);
    }

    public void show() {
        setShown(true, true);
    }

    public void hide(int reason) {
        setShown(false, true, reason);
    }

    public void setState(int state) {
        this.state = state;
        if (state == STATE_SHOWN) {
            setShown(true, false);
        }
    }

    public void setToolbarState(int state) {
        setState(state);
    }

    public void setShown(boolean visible, boolean animated) {
        setShown(visible, animated, this.reason);
    }

    public void setShown(boolean visible, boolean animated, int reason) {
        this.reason = reason;
        this.offset = visible && this.fullMode ? 0 : -getHeight();
        animate().cancel();
        if (animated) {
            animate().translationY(this.offset).setDuration(SLIDE_DURATION).start();
        } else {
            setTranslationY(this.offset);
        }
    }
}
