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
    public final ImpressionType getType() {
        return ImpressionType.VISIBLE;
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
        if (RecyclerView.e(view) == 0) {
            // Only the view for which RecyclerView.e returns 0 gets an offset, which is twice the
            // top padding: 8 gives 16 pixels.
            outRect.set(0, spacing * 2, 0, 0);
        }
    }
}
