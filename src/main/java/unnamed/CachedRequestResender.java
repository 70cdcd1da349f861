/*
 * Runnable that tries once to resend every stored request and then shuts down the shared resend
 * executor and notifies SdkCore. It is guarded by the static resending flag. Each entry's URL gets
 * a cached-request flag and its age in seconds appended before it goes to SdkCore.sendRequest. A
 * failure on one entry is logged and the loop moves on to the next.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Iterator;

final class CachedRequestResender implements Runnable {
   final SdkCore owner;
   private WeakReference<Context> contextRef;

   public CachedRequestResender(SdkCore owner, Context context) {
      this.owner = owner;
      this.contextRef = null;
      this.contextRef = new WeakReference<>(context);
   }

   @Override
   public final void run() {
      // A run that starts while another is resending does nothing, not even update lastResendTime.
      if (!SdkCore.resending) {
         SdkCore.lastResendTime = System.currentTimeMillis();
         WeakReference<Context> reference = this.contextRef;
         if (reference != null) {
            SdkCore.resending = true;

            try {
               String devKey = SdkCore.getProperty("AppsFlyerKey");
               // Locking the WeakReference object only serializes with code that locks this same
               // reference instance.
               synchronized(this.contextRef) {
                  CacheStore.getInstance();
                  Iterator iterator = CacheStore.getCachedRequests(this.contextRef.get()).iterator();

                  while(iterator.hasNext()) {
                     CachedRequest request = (CachedRequest)iterator.next();
                     StringBuilder message = new StringBuilder("resending request: ");
                     message.append(request.url);
                     SdkLogger.debug(message.toString());

                     try {
                        long now = System.currentTimeMillis();
                        // With an entry cached at 1,000,000 ms and now at 1,090,500 ms,
                        // timeincache is 90,500 / 1000 = 90 seconds. A non-numeric timestamp
                        // throws, and only that entry is skipped.
                        long cachedAt = Long.parseLong(request.timestamp, 10);
                        SdkCore.sendRequest(this.owner, request.url + "&isCachedRequest=true&timeincache=" + Long.toString((now - cachedAt) / 1000L), request.data, devKey, this.contextRef, request.timestamp, false);
                     } catch (Exception exception) {
                        SdkLogger.error(exception);
                     }
                  }

               }
            } catch (Exception exception) {
               SdkLogger.error(exception);
            } finally {
               // The flag is cleared in finally so that a failure does not block later resends.
               SdkCore.resending = false;
            }

            SdkCore.resendExecutor.shutdown();
            SdkCore.onCachedRequestsResent();
         }
      }
   }
}
