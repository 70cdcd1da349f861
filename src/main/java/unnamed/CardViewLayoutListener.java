/*
 * Layout listener that tracks where the card's tracked child sits in the card's own coordinates,
 * and repaints the card only when that rectangle moves or changes size.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.opera.android.custom_views.CardView;

public final class CardViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Rect visibleRect;
    private final Rect drawingRect;
    final CardView cardView;

    public CardViewLayoutListener(CardView cardView) {
        this.cardView = cardView;
        this.visibleRect = new Rect();
        this.drawingRect = new Rect();
    }

    @Override
    public final void onGlobalLayout() {
        // Does nothing until the tracked view is laid out; visibleRect keeps its last value in the
        // meantime.
        if (ViewUtils.isLaidOut(CardView.getTrackedView(cardView))) {
            CardView.getTrackedView(cardView).getDrawingRect(drawingRect);
            // Converts the child's local drawing rect into cardView coordinates.
            cardView.offsetDescendantRectToMyCoords(CardView.getTrackedView(cardView), drawingRect);
            // Invalidating only on a change means layout passes that leave the rect the same do
            // not redraw the card.
            if (!drawingRect.equals(visibleRect)) {
                visibleRect.set(drawingRect);
                cardView.invalidate();
            }
        }
    }
}
