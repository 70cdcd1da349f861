package unnamed;

import android.os.Parcelable;
import android.view.View;

/**
 * One page of the start page's pager (StartPageController): its list, lifecycle and scrolling.
 */
public interface StartPage {
    void setCallback(VisibilityCheck callback);

    void onVisible();

    void onHidden();

    boolean isVisible();

    void onResume();

    void onPause();

    void onStop();

    void onDetach();

    void onLayout();

    void addDecoration(Panel decoration);

    void removeDecoration(Panel decoration);

    void resetScroll();

    int getScrollOffset();

    void setOffset(int offset);

    void scrollToTop(Runnable callback);

    void onScrollState(int newState);

    void refresh(ResultCallback<Boolean> callback);

    Parcelable saveState();

    void restoreState(Parcelable savedState);

    View getRecyclerView();

    void scrollToFeed(Runnable callback);

    int getFirstVisiblePosition();

    View getView();
}
