package unnamed;

import android.view.View;

/** Callback that handles click events on a card or compact native ad view. */
final class NativeAdClickListener implements View.OnClickListener {
    final NativeAdViewHolder owner;

    NativeAdClickListener(NativeAdViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Uses the item of the latest onBind, which must have run before any click.
        owner.item2.onAdClicked();
    }
}
