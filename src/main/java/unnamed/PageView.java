/*
 * Contract for a feed page view: root and content views, scroll position, pause and resume, saving
 * and restoring view state, back handling, page listeners, and running work once the page is
 * ready.
 */
package unnamed;

import android.os.Parcelable;
import android.view.View;

public interface PageView extends FeedSourceHost {
    void setScrollY(int scrollY);
    void resume();
    Parcelable saveViewState();
    boolean postWhenReady(Runnable listener);
    void pause();
    void setBackHandler(PageBackHandler backHandler);
    void restoreViewState(Parcelable state);
    void clearState();
    int getScrollY();
    void addCallback(PageListener listener);
    View getContentView();
    boolean isPaused();
    View getView();
    void restoreScrollY(int scrollY);
    void removeCallback(PageListener listener);
    void runWhenReady(Runnable action);
    int getContentHeight();
}
