package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Decorator that adds spacing above the first card.
 */
public final class SpacingDecoration extends RecyclerItemDecoration implements Impressionable {
    private int spacing;

    public SpacingDecoration(final ImpressionTypeListener tracker) {
        tracker.onImpressionRegistered(this);
    }

    @Override
    public final int getType() {
        return ImpressionType.VISIBLE;
    }

    /** Spacing has nothing to track: it only wants the padding the tracker hands out. */
    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void setPadding(final int leftPadding, final int topPadding,
            final int rightPadding, final int bottomPadding) {
        // Only the top padding is kept. The other three sides are ignored.
        spacing = topPadding;
    }

    @Override
    public final void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
            final RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            // Only the first item's view gets an offset, which is twice the
            // top padding: 8 gives 16 pixels.
            outRect.set(0, spacing * 2, 0, 0);
        }
    }
}
