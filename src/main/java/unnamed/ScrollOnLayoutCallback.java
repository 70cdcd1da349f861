/*
 * When layout is ready, tries the language hint and then scrolls the strip to centre the selected
 * row, if that row is laid out.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class ScrollOnLayoutCallback implements LayoutCallback {
    final NewsCategoryController controller;

    public ScrollOnLayoutCallback(NewsCategoryController presenter) {
        controller = presenter;
    }

    @Override
    public void onLayoutReady() {
        controller.showLanguageHint();

        RecyclerView.LayoutManager lm = controller.recyclerView.getLayoutManager();
        View view = lm.findViewByPosition(controller.selectedPosition);
        if (view != null) {
            // Gap between the row's left edge and its centred left edge; e.g. width 1000, row 200
            // wide at left 600 gives 600 - 400 = 200, so the strip scrolls right by 200.
            int scrollAmountX = view.getLeft()
                    - (controller.recyclerView.getWidth() - view.getWidth()) / 2;
            controller.recyclerView.scrollBy(scrollAmountX, 0);
        }
    }
}
