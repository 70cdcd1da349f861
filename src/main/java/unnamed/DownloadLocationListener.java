/*
 * Implemented by DownloadPopupView: showAt receives a window rectangle to start the animation
 * from, and showFallback goes on without any position.
 */
package unnamed;

import android.graphics.Rect;

public interface DownloadLocationListener {

    void showFallback(boolean animate);

    void showAt(Rect pos, boolean animate);

}
