/*
 * Receives install attribution data from the AppsFlyer SDK, copies it into a shared ConversionData
 * on the main thread, and then deactivates tracking. The other callbacks ignore their input.
 */
package unnamed;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

public final class ConversionListener implements AppsFlyerConversionListener
{
	final ConversionData conversionData;

	public ConversionListener(ConversionData conversionData)
	{
		this.conversionData = conversionData;
	}

	@Override
	public final void onInstallConversionDataLoaded(final Map<String, String> map)
	{
		// Posting keeps every write to the HashMap inside ConversionData on the main thread.
		MainThread.post(new Runnable() {
			@Override
			public final void run()
			{
				if (map != null)
					conversionData.putAll(map);
				// Runs even when map is null, so tracking is deactivated after the first delivery.
				AppsFlyerTracker.deactivate();
			}
		});
	}

	@Override
	public final void onInstallConversionFailure(String s)
	{
	}

	@Override
	public final void onAppOpenAttribution(Map<String, String> map)
	{
	}

	@Override
	public final void onAttributionFailure(String s)
	{
	}
}
