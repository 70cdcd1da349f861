/*
 * Peek-list variant of the native ad holder. The constructor applies the peek width to the item
 * and the peek height to the icon and removes the background, and every bind hides the media image
 * and the rating.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Compact variant of {@link NativeAdViewHolder}. */
public final class CompactNativeAdViewHolder extends NativeAdViewHolder {
    public CompactNativeAdViewHolder(View view, AdViewBinder binder) {
        super(view, binder);

        // Set the item view dimensions in the peek list.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ListWrapperAdapter.getPeekWidth();
        view.setLayoutParams(params);

        params = adBinder.iconView.getLayoutParams();
        params.height = ListWrapperAdapter.getPeekHeight();
        adBinder.iconView.setLayoutParams(params);

        // Compact cards have no background.
        view.setBackground(null);
    }

    @Override
    public final void onBind(ListItem2 item) {
        // NativeAdViewBinder picks the headline style from the image and rating visibility during
        // this call, so hiding them afterwards does not change that style.
        super.onBind(item);

        if (adBinder.imageView != null) {
            adBinder.imageView.setVisibility(View.GONE);
        }
        if (adBinder.ratingView != null) {
            adBinder.ratingView.setVisibility(View.GONE);
        }
    }
}
