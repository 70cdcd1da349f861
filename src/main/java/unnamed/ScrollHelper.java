package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolls a start page list: its panels hear every vertical scroll change, and scrollToPosition
 * brings an item to the given padding below the page's offset, then runs the callback.
 */
public final class ScrollHelper extends RecyclerView.OnScrollListener {
    final RecyclerView contentView;
    /** Height of what covers the top of the list (e.g. the news category bar). */
    int offset;
    private final List<Panel> panels = new ArrayList<>();

    ScrollHelper(RecyclerView contentView) {
        this.contentView = contentView;
        contentView.addOnScrollListener(this);
    }

    final void addPanel(Panel panel) {
        panels.add(panel);
    }

    final void removePanel(Panel panel) {
        panels.remove(panel);
    }

    final int getScrollY() {
        return contentView.computeVerticalScrollOffset();
    }

    final void notifyPanels(int oldScrollY) {
        int scrollY = getScrollY();
        for (Panel panel : new ArrayList<>(panels)) {
            panel.onScrollChanged(0, scrollY, 0, oldScrollY);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        notifyPanels(getScrollY() - dy);
    }

    final void scrollToPosition(int position, int padding, Runnable callback) {
        ((LinearLayoutManager) contentView.getLayoutManager()).scrollToPositionWithOffset(position, offset + padding);
        if (callback != null) {
            contentView.post(callback);
        }
    }
}
