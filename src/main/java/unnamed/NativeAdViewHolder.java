/*
 * Binds an AdmobAdItem through a NativeAdViewBinder built on the supplied AdViewBinder, passing a
 * NativeAdClickListener that reports clicks on item2. onVisible asks the AdViewBinder to reload,
 * and onRecycled clears the icon. CardTouchDelegate forwards every touch it receives to a button,
 * scaling the coordinates from the card size to the button size.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/** View holder for native ads bound through an {@link AdViewBinder}. */
public class NativeAdViewHolder extends ImpressionViewHolder {
    final NativeAdViewBinder adBinder;
    private final AdViewBinder binder;
    AdmobAdItem item2;

    public NativeAdViewHolder(View view, AdViewBinder binder) {
        super(view);
        this.binder = binder;
        adBinder = new NativeAdViewBinder(view, binder);
    }

    @Override
    public void onBind(ListItem2 item) {
        // Stored before binding because the click listener reads item2 when the view is clicked.
        item2 = (AdmobAdItem) item;
        NativeAdClickListener onClickAd = new NativeAdClickListener(this);
        adBinder.bind(item2.ad, item2.source.style, onClickAd);
    }

    @Override
    public final void onRecycled() {
        super.onRecycled();
        adBinder.recycle();
    }

    @Override
    public final void onVisible() {
        super.onVisible();
        // reload reads the item from the last setItem, so it needs an earlier onBind.
        binder.reload();
    }

    static final class CardTouchDelegate extends TouchDelegate {
        final NativeAdViewHolder holder;

        final View cardView;
        final View button;

        CardTouchDelegate(final NativeAdViewHolder holder, final Rect rect, final View delegateView,
                          final View cardView, final View button) {
            super(rect, delegateView);
            this.holder = holder;
            this.cardView = cardView;
            this.button = button;
        }

        @Override
        public final boolean onTouchEvent(final MotionEvent event) {
            final int cardWidth = this.cardView.getWidth();
            final int cardHeight = this.cardView.getHeight();
            final int buttonWidth = this.button.getWidth();
            final int buttonHeight = this.button.getHeight();
            MotionEvent cloned = event;
            // If any size is zero, as before layout, the event goes to the button unscaled, which
            // avoids a division by zero.
            if (cardWidth > 0 && cardHeight > 0 && buttonWidth > 0 && buttonHeight > 0) {
                // Map the touch from card coordinates onto the button.
                cloned = MotionEvent.obtain(event);
                // For example, with a card of 400 by 200 and a button of 100 by 40, a touch at
                // (200, 100) lands at (50, 20).
                final float x = cloned.getX() * buttonWidth / cardWidth;
                final float y = cloned.getY();
                cloned.setLocation(x, y * buttonHeight / cardHeight);
            }
            this.button.dispatchTouchEvent(cloned);
            // Only the obtained copy is recycled; the caller's event is not.
            if (cloned != event) {
                cloned.recycle();
            }
            return true;
        }
    }
}
