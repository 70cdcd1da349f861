/*
 * Gesture listener base that adds two abstract checks, canFling and canScroll, for subclasses to
 * answer.
 */
package unnamed;

import android.view.GestureDetector;

public abstract class MediaGestureListener extends GestureDetector.SimpleOnGestureListener {
    public abstract boolean canFling();

    public abstract boolean canScroll();
}
