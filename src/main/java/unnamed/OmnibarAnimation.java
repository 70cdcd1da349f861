/*
 * Contract for animations in the omnibar container: start it, draw a frame, or cancel it.
 */
package unnamed;

import android.graphics.Canvas;

public interface OmnibarAnimation {
    void draw(Canvas canvas);

    void cancel();

    void start();
}
