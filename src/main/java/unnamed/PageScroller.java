package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * Pages the favorites grid pager: a swipe that ends between pages is finished to the nearest page,
 * and scrollToPage animates to a page. The PageListener is told the page that becomes selected
 * and, once the scroll state is back to idle (0), the page the scroll settled on.
 */
final class PageScroller extends RecyclerView.OnScrollListener {
    private final RecyclerView recyclerView;
    PageListener pageListener;
    ValueAnimator animator;
    /** 0 none, 1 towards the previous page, 2 towards the next page. */
    int scrollDirection;
    int currentPage;
    private int pageCount;
    private int scrollX;

    private PageScroller(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    static PageScroller attach(RecyclerView recyclerView) {
        PageScroller scroller = new PageScroller(recyclerView);
        recyclerView.addOnScrollListener(scroller);
        return scroller;
    }

    void setPageCount(int count) {
        pageCount = count;
        if (currentPage >= count) {
            currentPage = Math.max(0, count - 1);
        }
    }

    /** False, and nothing happens, when the page does not exist. */
    boolean scrollToPage(int page) {
        if (page < 0 || page >= pageCount) {
            return false;
        }
        selectPage(page);
        setScrollState(RecyclerView.SCROLL_STATE_SETTLING);
        animator = ValueAnimator.ofInt(scrollX, page * recyclerView.getWidth());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                recyclerView.scrollBy((Integer) animation.getAnimatedValue() - scrollX, 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scrollDirection = 0;
                setScrollState(RecyclerView.SCROLL_STATE_IDLE);
            }
        });
        animator.start();
        return true;
    }

    void setScrollState(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && pageListener != null) {
            pageListener.onScrollSettled(currentPage);
        }
    }

    private void selectPage(int page) {
        if (page != currentPage) {
            currentPage = page;
            if (pageListener != null) {
                pageListener.onPageSelected(page);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrollX += dx;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || (animator != null && animator.isRunning())) {
            return;
        }
        int width = recyclerView.getWidth();
        int page = width == 0 ? 0 : Math.round((float) scrollX / width);
        if (page * width == scrollX || !scrollToPage(Math.min(page, pageCount - 1))) {
            selectPage(Math.max(0, page));
            setScrollState(RecyclerView.SCROLL_STATE_IDLE);
        }
    }
}
