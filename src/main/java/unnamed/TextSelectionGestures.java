/*
 * A gesture listener for a text-selection view. Flings and drags go on to a delegate listener,
 * while taps and long presses are handled here. A fling first marks the view as the fling target
 * of its gesture handler, and a drag is passed on as a scroll. A long press dismisses the current
 * selection before passing the event on, and a tap dismisses it unless a selection handle is
 * active.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.opera.android.browser.obml.ObmlTextSelectionView;

public final class TextSelectionGestures extends ExtendedGestureListener {
    final ObmlTextSelectionView view;
    final GestureDetector.OnGestureListener delegate;

    public TextSelectionGestures(ObmlTextSelectionView view, GestureDetector.OnGestureListener delegate) {
        this.view = view;
        this.delegate = delegate;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        ObmlTextSelectionView.getGestureHandler(this.view).flingTarget = this.view;
        return this.delegate.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public final boolean onUp(MotionEvent event) {
        ObmlTextSelectionView.setDragging(this.view, false);
        // Ends dragging and returns false, so the up event is not consumed.
        return false;
    }

    @Override
    public final boolean onDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return this.delegate.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        this.view.dismissSelection();
        ObmlTextSelectionView.getGestureHandler(this.view).onLongPress(event);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        if (!ObmlTextSelectionView.isHandleActive(this.view)) {
            this.view.dismissSelection();
        }
        return true;
    }
}
