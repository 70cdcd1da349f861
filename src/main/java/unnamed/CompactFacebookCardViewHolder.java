/*
 * Adapts a card view holder to the peek list. The constructor sets the item width and the icon
 * height from ListWrapperAdapter's peek sizes and drops the background, and each bind hides the
 * media image and the star rating.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Compact variant of {@link FacebookCardViewHolder}. */
public final class CompactFacebookCardViewHolder extends FacebookCardViewHolder {

    public CompactFacebookCardViewHolder(View view) {
        super(view);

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
        // The parent binds first, so the hiding below overrides whatever visibility it set.
        super.onBind(item);

        if (adBinder.imageView != null) {
            adBinder.imageView.setVisibility(View.GONE);
        }
        if (adBinder.ratingView != null) {
            adBinder.ratingView.setVisibility(View.GONE);
        }
    }
}
