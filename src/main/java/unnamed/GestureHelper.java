package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Swipe to delete on a list: a row dragged sideways follows the finger; let go past a third of its
 * width it is handed to the listener, else it slides back. Rows marked not dismissible stay.
 */
final class GestureHelper implements View.OnTouchListener {
    private final ListView list;
    private final SwipeDeleteListener listener;
    private final int slop;
    private View row;
    private float downX;
    private float downY;
    private boolean swiping;
    private boolean scrolling;

    private GestureHelper(ListView list, SwipeDeleteListener listener) {
        this.list = list;
        this.listener = listener;
        this.slop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
    }

    static GestureHelper attach(ListView list, SwipeDeleteListener listener) {
        return new GestureHelper(list, listener);
    }

    static void setDismissible(View view, boolean dismissible) {
        view.setTag(R.id.dismissible, dismissible ? null : Boolean.FALSE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancel();
                int position = list.pointToPosition((int) event.getX(), (int) event.getY());
                View child = position == AbsListView.INVALID_POSITION ? null
                        : list.getChildAt(position - list.getFirstVisiblePosition());
                row = child != null && child.getTag(R.id.dismissible) == null ? child : null;
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (row == null || scrolling) {
                    return false;
                }
                float dx = event.getX() - downX;
                if (!swiping && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    swiping = true;
                    list.requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    row.setTranslationX(dx);
                }
                return swiping;
            case MotionEvent.ACTION_UP:
                boolean swiped = swiping;
                if (swiping && Math.abs(event.getX() - downX) > row.getWidth() / 3f) {
                    Object tag = row.getTag();
                    cancel();
                    listener.deleteSelected(new SwipedItem[] {new SwipedItem(tag)});
                } else {
                    cancel();
                }
                return swiped;
            case MotionEvent.ACTION_CANCEL:
                cancel();
                return false;
            default:
                return false;
        }
    }

    /** Ends a swipe under way; the row slides back. */
    void cancel() {
        if (row != null) {
            row.setTranslationX(0);
        }
        row = null;
        swiping = false;
    }

    /** Passes scroll events on to next, and keeps swipes off while the list scrolls. */
    static final class ScrollForwarder implements AbsListView.OnScrollListener {
        private final GestureHelper helper;
        private final AbsListView.OnScrollListener next;

        ScrollForwarder(GestureHelper helper, AbsListView.OnScrollListener next) {
            this.helper = helper;
            this.next = next;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            helper.scrolling = scrollState != SCROLL_STATE_IDLE;
            if (helper.scrolling) {
                helper.cancel();
            }
            next.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int first, int visible, int total) {
            next.onScroll(view, first, visible, total);
        }
    }
}
