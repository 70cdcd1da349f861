/*
 * Visitor that turns off click and long click on each visited view, except the card view, the
 * button, any bfi and small views near the top right corner of the native ad view.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;

final class NativeAdViewHolder$1 implements ViewVisitor {
    final NativeAdViewHolder holder;
    final View cardView;
    final View button;

    NativeAdViewHolder$1(final NativeAdViewHolder holder, final View cardView,
                                    final View button) {
        this.holder = holder;
        this.cardView = cardView;
        this.button = button;
    }

    @Override
    public final void visit(final Object view) {
        final View v = (View) view;
        if (v != this.cardView && v != this.button && !(v instanceof bfi)) {
            // Small views in the top right corner of the ad view stay clickable.
            boolean skip = false;
            final bfo adView = this.holder.viewBinder.getNativeAdView();
            if (v != adView && Views.isDescendantOf(v, adView)) {
                final int w = v.getWidth();
                final int h = v.getHeight();
                // Only views at least 10 by 10 and no taller than maxHeight can stay clickable. A
                // 20-wide view at x 280 in a 300-wide ad view reaches the right edge because 280 +
                // 20 + padding ≥ 300, and it must also start within padding of the top.
                if (w >= 10 && h >= 10 && h <= NativeAdViewHolder.maxHeight) {
                    final Point p = Views.getOffsetInGroup(v, adView);
                    if (p.x + w + NativeAdViewHolder.padding >= adView.getWidth() && p.y <= NativeAdViewHolder.padding) {
                        skip = true;
                    }
                }
            }
            if (!skip) {
                v.setClickable(false);
                v.setLongClickable(false);
            }
        }
    }
}
