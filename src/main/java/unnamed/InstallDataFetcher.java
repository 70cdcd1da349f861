/*
 * Attribution fetcher for the install-data endpoint that keeps a retry counter in the
 * "appsflyer-data" preferences. Client errors raise the counter by one. A success passes the data
 * to the listener and resets the counter to zero.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

 final class InstallDataFetcher extends AttributionFetcher {
  final SdkCore owner;

  public InstallDataFetcher(SdkCore owner, Context context, String devKey, ScheduledExecutorService executor) {
   super(owner, context, devKey, executor);
   this.owner = owner;
  }

  @Override
  public final String getBaseUrl() {
   return "https://api.appsflyer.com/install_data/v3/";
  }

  @Override
  protected final void handleFailure(int responseCode) {
   ConversionDataListener listener = SdkCore.conversionListener;
   // Only 4xx codes count: 404 increments the counter, while 500, or the 0 used for exceptions,
   // leaves it unchanged.
   if (responseCode >= 400 && responseCode < 500) {
    int retries = this.contextRef.get().getSharedPreferences("appsflyer-data", 0).getInt("appsflyerConversionDataRequestRetries", 0);
    SdkCore.saveInt(this.contextRef.get(), "appsflyerConversionDataRequestRetries", retries + 1);
   }
  }

  @Override
  protected final void handleSuccess(Map<String, String> data) {
   // Called only after AttributionFetcher has checked the listener; it expects the context to
   // still be alive.
   SdkCore.conversionListener.onDataReceived(data);
   this.contextRef.get().getSharedPreferences("appsflyer-data", 0);
   SdkCore.saveInt(this.contextRef.get(), "appsflyerConversionDataRequestRetries", 0);
  }
 }
