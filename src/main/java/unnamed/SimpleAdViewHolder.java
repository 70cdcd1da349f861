package unnamed;

import android.view.View;

/**
 * The card of an ad that no SDK view takes (the generic, MobVista and MyTarget types): its texts,
 * icon, image and rating-free layout are bound from the ad's own data.
 */
final class SimpleAdViewHolder extends AdItemViewHolder {
    SimpleAdViewHolder(View view, int style, ItemGroupTracker tracker) {
        super(view, new PlainAdView(view, style), tracker);
    }

    /** The compact card: default style, no viewability tracker. */
    SimpleAdViewHolder(View view) {
        this(view, LayoutStyles.STYLE_DEFAULT, null);
    }

    static final class PlainAdView extends ImageAdViewHolder {
        PlainAdView(View view, int mode) {
            super(view, mode);
        }

        @Override
        protected void bindFeedItem(AbstractAdLoader item, AdEvent ad, AdStyle style, View.OnClickListener listener) {
            super.bindFeedItem(item, ad, style, listener);
            bindAd(ad, style, listener, null, null);
        }

        @Override
        protected void bindContent(AdEvent ad) {
            // No SDK view to register the card with; a GB ad's card opens its click URL itself.
            if (ad instanceof GenericNativeAd) {
                cardView.clickListener = v -> ((GenericNativeAd) ad).open();
            }
        }

        @Override
        protected void bindHeader(AdEvent ad) {
            cardView.clickListener = null;
        }
    }
}
