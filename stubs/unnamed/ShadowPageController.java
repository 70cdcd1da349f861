// Stand-in for the native OBML renderer behind PageController (libmini, which cannot be had): a
// Robolectric shadow of the natives that PageController.initialize calls when the app's services
// start, keeping the text highlight colour and the scrollbar thumb size it hands over.
package unnamed;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PageController.class)
public class ShadowPageController {
    static int highlightColor;
    static int scrollbarWidth;
    static int scrollbarHeight;

    @Implementation
    protected static void j(int color) {
        highlightColor = color;
    }

    @Implementation
    protected static void i(int width, int height) {
        scrollbarWidth = width;
        scrollbarHeight = height;
    }
}
