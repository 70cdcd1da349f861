package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/**
 * A delegate over the card's whole hit rect that sends every touch to the button.
 */
final class NativeAdViewHolder$2 extends TouchDelegate {
    final NativeAdViewHolder holder;

    final View cardView;
    final View button;

    NativeAdViewHolder$2(final NativeAdViewHolder holder, final Rect rect, final View delegateView,
                         final View cardView, final View button) {
        super(rect, delegateView);
        this.holder = holder;
        this.cardView = cardView;
        this.button = button;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        final MotionEvent motionEvent = event;
        final int cardWidth = this.cardView.getWidth();
        final int cardHeight = this.cardView.getHeight();
        final int buttonWidth = this.button.getWidth();
        final int buttonHeight = this.button.getHeight();
        MotionEvent cloned = motionEvent;
        // Scales card coordinates onto the button. For example, card 1000x400 and button 200x50
        // map touch (500,200) to (100,25), centre to centre. If any size is zero, scaling is
        // skipped to avoid dividing by zero, and the event goes through unscaled.
        if (cardWidth > 0 && cardHeight > 0 && buttonWidth > 0 && buttonHeight > 0) {
            // Map the touch from card coordinates onto the button.
            cloned = MotionEvent.obtain(motionEvent);
            final MotionEvent motionEvent2 = cloned;
            final float x = motionEvent2.getX() * buttonWidth / cardWidth;
            final float y = motionEvent2.getY();
            final int n = buttonHeight;
            motionEvent2.setLocation(x, y * n / cardHeight);
        }
        this.button.dispatchTouchEvent(cloned);
        if (cloned != motionEvent) {
            cloned.recycle();
        }
        // Always consumes the touch, so the card never handles it itself.
        return true;
    }
}
