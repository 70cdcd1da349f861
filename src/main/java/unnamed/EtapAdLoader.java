/*
 * Loads ads from the Etap network for small banners, medium banners and native slots, and rejects
 * every other format. The SDK is started lazily, once per process, through initSdk().
 */
package unnamed;

import android.content.Context;

import com.etap.EtapLib;

public class EtapAdLoader extends AdLoader
{
	private static final String TAG = EtapAdLoader.class.getSimpleName();
	static boolean sdkInitialized;
	/**
	 * Shared serial counter, incremented by the request for each ad it delivers.
	 */
	static int adCounter;

	static void initSdk()
	{
		if(!sdkInitialized)
		{
			sdkInitialized = true;
			EtapLib.init(AppServices.getAppContext(), "ETAP_APP_ID_PLACEHOLDER");
		}
	}

	public EtapAdLoader(Context context, AdFormat slot, String tag, TimingTracker timer, ScrollAdLoader scrollAdLoader)
	{
		super(TAG, context, AdNetwork.BATMOBI, slot, tag, timer, scrollAdLoader);
	}

	@Override public final boolean isLoadable()
	{
		return true;
	}

	@Override protected final Request createRequest(AdListener listener)
	{
		switch(slot)
		{
			case BANNER_SMALL:
			case BANNER_MEDIUM:
			case NATIVE:
				return new EtapLoadRequest(this, listener);
			default:
				// Unsupported formats are rejected through the listener, and no request is
				// created.
				rejectUnsupportedFormat(listener);
				return null;
		}
	}
}
