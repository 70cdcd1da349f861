/*
 * Gesture listener for a reader web view wrapper that overrides only onScroll.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.opera.android.hub.internal.reader.ReaderWebviewWrapper;

public final class ReaderGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ReaderWebviewWrapper webview;

    public ReaderGestureListener(final ReaderWebviewWrapper wrapper) {
        webview = wrapper;
    }

    @Override
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2,
                                  final float distanceX, final float distanceY) {
        // Returns the base result, which SimpleOnGestureListener leaves false, so scrolls are not
        // consumed here.
        final boolean consumedScroll =
                super.onScroll(e1, e2, distanceX, distanceY);

        return consumedScroll;
    }
}
