/*
 * Keeps the comment toolbar bound to the active tab. Activation and showing first reset the bar
 * and then bind the tab. Loading and hiding rebind without a reset. Events for tabs that are not
 * active are ignored, except activation.
 */
package unnamed;

import com.opera.android.bar.CommentToolBar;

public final class CommentToolBarEventHandler {
    final CommentToolBar toolbar;

    private CommentToolBarEventHandler(CommentToolBar toolbar) {
        this.toolbar = toolbar;
    }

    public CommentToolBarEventHandler(CommentToolBar toolbar, byte unused) {
        this(toolbar);
    }

    @Subscribe
    public final void onTabActivatedEvent(PlainTabWrapper event) {
        toolbar.reset();
        CommentToolBar.bindTab(toolbar, event.tab);
    }

    @Subscribe
    public final void onTabLoadingEvent(TabLoadStateEvent event) {
        if (event.tab.isActive()) {
            CommentToolBar.bindTab(toolbar, event.tab);
        }
    }

    @Subscribe
    public final void onTabShownEvent(TabModeEvent event) {
        if (event.tab.isActive()) {
            toolbar.reset();
            CommentToolBar.bindTab(toolbar, event.tab);
        }
    }

    @Subscribe
    public final void onTabHiddenEvent(TabSimpleEvent event) {
        if (event.tab.isActive()) {
            CommentToolBar.bindTab(toolbar, event.tab);
        }
    }
}
