package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every item of the list the list's item padding as its offsets. It registers with the
 * list's listener, which hands it the padding now and whenever it changes.
 */
public final class ItemPaddingDecoration extends RecyclerItemDecoration implements Impressionable {
    private final Rect padding = new Rect();

    public ItemPaddingDecoration(ImpressionTypeListener listener) {
        listener.onImpressionRegistered(this);
    }

    @Override
    public final int getType() {
        return ImpressionType.VISIBLE;
    }

    /** Padding has nothing to track. */
    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(padding);
    }
}
