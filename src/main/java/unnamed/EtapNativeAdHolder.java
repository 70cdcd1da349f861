/*
 * Binds an Etap native item into the image ad card. It adds the star rate when the item holds an
 * SDK ad, registers the card with the SDK and sends action button clicks through the card. Binding
 * a header clears both click listeners.
 */
package unnamed;

import android.view.View;

public final class EtapNativeAdHolder extends ImageAdViewHolder
{
	public EtapNativeAdHolder(View v, int mode)
	{
		super(v, mode);
	}

	@Override protected void bindFeedItem(AbstractAdLoader feedItem, AdEvent adItem, AdStyle adStyle, View.OnClickListener optOuterClickListener)
	{
		super.bindFeedItem(feedItem, adItem, adStyle, optOuterClickListener);
		EtapAdItem ad = (EtapAdItem) adItem;
		// Null when the item has no holder.
		final Double star = ad.holder == null ? null : Double.valueOf(ad.holder.ad.getRate());
		bindAd(adItem, adStyle, optOuterClickListener, null, star);
	}

	@Override protected void bindContent(AdEvent adItem)
	{
		EtapAdItem ad = (EtapAdItem) adItem;
		if (ad.holder != null) {
			actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cardView.performClick();
				}
			});
			ad.holder.etapNative.registerView(cardView, ad.holder.ad);
		}
	}

	@Override protected void bindHeader(AdEvent adItem)
	{
		actionButton.setOnClickListener(null);
		cardView.setOnClickListener(null);
	}
}
