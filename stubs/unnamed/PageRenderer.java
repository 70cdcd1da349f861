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
