/*
 * Base Runnable that fetches attribution data with an HTTPS GET, caches the parsed reply in
 * preferences and reports it through subclass hooks. Subclasses supply the base URL and the
 * success and failure handlers. run builds the URL from the base, package name, optional
 * conversion key, dev key and device id, and records both request and response. On a 200 reply it
 * stores the timing, the cache expiry and the JSON form. The hooks run only while
 * SdkCore.conversionListener is set.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

abstract class AttributionFetcher implements Runnable {
   private String devKey;
   private ScheduledExecutorService executor;
   protected WeakReference<Context> contextRef;
   /**
    * Counts runs in progress on this instance. A run that succeeds while another is still in
    * progress skips the success hook, so with overlapping runs only the last to finish reports.
    */
   private AtomicInteger pendingCount;
   final SdkCore owner;

   public AttributionFetcher(SdkCore owner, Context context, String devKey, ScheduledExecutorService executor) {
      this.owner = owner;
      this.contextRef = null;
      this.pendingCount = new AtomicInteger(0);
      this.contextRef = new WeakReference<>(context);
      this.devKey = devKey;
      this.executor = executor;
   }

   public abstract String getBaseUrl();

   protected abstract void handleFailure(int responseCode);

   protected abstract void handleSuccess(Map<String, String> data);

   @Override
   public void run() {
      // Without a dev key the run ends at once. It does not touch the counter and does not shut
      // down the executor.
      if (this.devKey == null || this.devKey.length() == 0) return;

      this.pendingCount.incrementAndGet();
      HttpURLConnection urlConn = null;

      try {
         Context context = this.contextRef.get();
         // A collected context ends the run here. The finally block still decrements the counter,
         // but the executor shutdown after the try is skipped.
         if (context == null) {
            return;
         }

         long startTs = System.currentTimeMillis();
         String buildNum = SdkCore.getBuildNumber(new WeakReference<Context>(context));
         String conversionKey = SdkCore.getConversionKey(context, buildNum);
         // A key "abc" gives the path suffix "-abc"; a null key adds nothing.
         String conversionKeySubstring;
         if (conversionKey != null) {
            conversionKeySubstring = "-" + conversionKey;
         } else {
            conversionKeySubstring = "";
         }

         StringBuilder urlBuilder = new StringBuilder();
         urlBuilder.append(this.getBaseUrl());
         urlBuilder.append(context.getPackageName());
         urlBuilder.append(conversionKeySubstring);
         urlBuilder.append("?devkey=");
         urlBuilder.append(this.devKey);
         urlBuilder.append("&device_id=");
         urlBuilder.append(DeviceIdProvider.getDeviceId(new WeakReference<>(context)));

         RequestRecorder.getInstance().recordRequest(urlBuilder.toString(), "");
         SdkLogger.verbose("Calling server for attribution url: " + urlBuilder.toString());
         // The cast means a URL that yields a plain HTTP connection throws ClassCastException,
         // which ends up in the Throwable handler below.
         urlConn = (HttpsURLConnection) new URL(urlBuilder.toString()).openConnection();

         urlConn.setRequestMethod("GET");
         urlConn.setConnectTimeout(10000);
         urlConn.setRequestProperty("Connection", "close");
         urlConn.connect();
         int responseCode = urlConn.getResponseCode();
         // The body is read before the status is checked, so it is recorded for every status code.
         String raw = SdkCore.readResponse(urlConn);

         RequestRecorder.getInstance().recordResponse(urlBuilder.toString(), responseCode, raw);
         if (responseCode == 200) {
            // Elapsed time in whole seconds; for example, 2500 ms gives 2.
            long timing = (System.currentTimeMillis() - startTs) / 1000L;
            SdkCore.saveLong(context, "appsflyerGetConversionDataTiming", timing);

            SdkLogger.verbose("Attribution data: " + raw);

            if (raw.length() > 0 && context != null) {
               Map params = SdkCore.parseToMap(raw);
               String isCache = (String) params.get("iscache");
               // Only a reply that is not from cache resets the stored cache-expiration time to
               // now.
               if (isCache != null && "false".equals(isCache)) {
                  SdkCore.saveLong(context, "appsflyerConversionDataCacheExpiration", System.currentTimeMillis());
               }

               String json = new JSONObject(params).toString();
               if (json != null) {
                  SdkCore.saveString(context, "attributionId", json);
               } else {
                  SdkCore.saveString(context, "attributionId", raw);
               }

               SdkLogger.info("iscache=" + isCache + " caching conversion data");

               ConversionDataListener listener = SdkCore.conversionListener;
               if (listener != null) {
                  if (this.pendingCount.intValue() <= 1) {
                     try {
                        // The listener gets the data as re-read through getConversionData. If that
                        // throws, the map parsed from this reply is passed instead.
                        params = this.owner.getConversionData(context);
                     } catch (ConversionException conversionException) {
                        SdkLogger.error(conversionException);
                     }

                     this.handleSuccess(params);
                  }
               }
            }
         } else {
            ConversionDataListener listener = SdkCore.conversionListener;
            if (listener != null) {
               this.handleFailure(responseCode);
            }

            SdkLogger.verbose("AttributionIdFetcher response code: " + responseCode + "  url: " + urlBuilder);
         }
      } catch (Throwable throwable) {
         // Any failure, including network errors and bad casts, reports code 0 to the failure hook
         // when a listener is set.
         ConversionDataListener listener = SdkCore.conversionListener;
         if (listener != null) {
            throwable.getMessage();
            this.handleFailure(0);
         }

         throwable.getMessage();
         SdkLogger.error(throwable);
      } finally {
         // Runs on every exit from the try, including the early return, which keeps the counter
         // balanced.
         this.pendingCount.decrementAndGet();
         if (urlConn != null) {
            urlConn.disconnect();
         }
      }

      this.executor.shutdown();
   }
}
