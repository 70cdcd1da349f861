package unnamed;

import android.content.Context;

/**
 * Stand-in for the OBML page's GL renderer (native drawing cannot be had): it keeps the page's
 * scrollbar and whether drawing is paused.
 */
public class PageRenderer {
    public final ScrollbarController scrollbar;
    public boolean paused;
    public int finishedAnimations;

    public PageRenderer(Context context, ScrollbarHost host) {
        this.scrollbar = new ScrollbarController(context, host);
    }

    /** The page view's renderer: its scrollbar follows the active page (PageController's scrollbar host). */
    public PageRenderer(Context context) {
        this(context, PageController.getDefaultState());
    }

    public void pause() {
        paused = true;
    }

    public void reset() {
        paused = false;
        scrollbar.state = ScrollbarState.HIDDEN;
    }

    public void onAnimationFinished() {
        finishedAnimations++;
    }
}
