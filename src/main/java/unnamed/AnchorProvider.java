package unnamed;

import android.graphics.Rect;

/**
 * Provides anchor rectangle for popup window.
 */
public interface AnchorProvider {
    /**
     * Must return screen coordinates. It is queried on every global layout pass while the popup is
     * anchored.
     */
    Rect getRect();
}
