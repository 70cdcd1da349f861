/*
 * Once the row has been laid out, asks its parents to bring the row's whole drawing rectangle onto
 * the screen immediately, without smooth scrolling.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

final class ScrollIntoViewAction implements LayoutCallback {

    final PopupMenuBuilder builder;

    final View view;

    ScrollIntoViewAction(
            final PopupMenuBuilder builder,
            final View view) {
        this.builder = builder;
        this.view = view;
    }

    @Override
    public final void onLayoutReady() {
        final Rect rect = new Rect();
        view.getDrawingRect(rect);
        view.requestRectangleOnScreen(rect, true);
    }
}
