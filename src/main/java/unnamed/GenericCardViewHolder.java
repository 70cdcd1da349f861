/*
 * Owns one GenericCardBinder for its view. onBind stores the CardAdItem in item3, binds its ad
 * with the source's style and a new GenericCardClickListener, and then calls onAttached.
 * onRecycled clears the binder's icon after the parent's recycling.
 */
package unnamed;

import android.view.View;

/** View holder for {@link ExternalAd} cards. */
public class GenericCardViewHolder extends ImpressionViewHolder {
    final GenericCardBinder adBinder;

    CardAdItem item3;

    public GenericCardViewHolder(View view) {
        super(view);
        adBinder = new GenericCardBinder(view);
    }

    @Override
    public void onBind(ListItem2 item) {
        item3 = (CardAdItem) item;
        GenericCardClickListener onClickAd = new GenericCardClickListener(this);
        adBinder.bind(item3.ad, item3.source.style, onClickAd);
        // Shown: reports the ad's impressions to its server.
        item3.onAttached();
    }

    @Override
    public final void onRecycled() {
        super.onRecycled();
        adBinder.recycle();
    }
}
