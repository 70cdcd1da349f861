/*
 * Wraps either kind of Etap banner behind one handle, so the view-backed ad can return its view
 * and destroy it without knowing which banner type it holds. Show and hide do nothing for these
 * banners.
 */
package unnamed;

import android.view.View;

import com.etap.EtapBanner;
import com.etap.EtapRectangleBanner;

public final class EtapBannerAd extends ViewBackedAd
{
	private final EtapBannerHandle banner;

	private EtapBannerAd(AdFormat slot, String tag, EtapBannerHandle bannerHandle, int size, AdFlags flags)
	{
		// The size argument receives the request's counter value and fills the parent's serial
		// position.
		super(AdNetwork.BATMOBI, slot, tag, size, flags);
		this.banner = bannerHandle;
	}

	static EtapBannerAd createFromBanner(final EtapBanner banner, AdFormat slot, String tag, int size, AdFlags flags)
	{
		return new EtapBannerAd(slot, tag, new EtapBannerHandle()
		{
			@Override public View getView()
			{
				return banner.getView();
			}

			@Override public void destroy()
			{
				// The listener is detached before clean(), so no late callback reaches this ad.
				banner.setAdListener(null);
				banner.clean();
			}
		}, size, flags);
	}

	static EtapBannerAd createFromRectangleBanner(final EtapRectangleBanner banner, AdFormat slot, String tag, int size, AdFlags flags)
	{
		return new EtapBannerAd(slot, tag, new EtapBannerHandle()
		{
			@Override public View getView()
			{
				return banner.getView();
			}

			@Override public void destroy()
			{
				banner.setAdListener(null);
				banner.clean();
			}
		}, size, flags);
	}

	@Override public View getView()
	{
		return banner.getView();
	}

	@Override public void show()
	{
	}

	@Override public void hide()
	{
	}

	@Override public void destroy()
	{
		banner.destroy();
		super.destroy();
	}
}
