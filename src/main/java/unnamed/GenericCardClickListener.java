/*
 * Click handler that a GenericCardViewHolder gives to its binder: it opens the ad of the holder's
 * current item3, read at click time, and then reports the click to that item.
 */
package unnamed;

import android.view.View;

/** Callback that handles click events on GenericCard */
final class GenericCardClickListener implements View.OnClickListener {
    final GenericCardViewHolder owner;

    GenericCardClickListener(GenericCardViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        CardAdItem item = owner.item3;
        item.ad.open();
        item.onAdClicked();
    }
}
