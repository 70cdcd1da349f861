/*
 * Runnable that sends a data map as JSON through SdkCore.sendRequest. On an IOException it writes
 * the request to a file in the cache directory. Requests whose URL already carries the
 * cached-request suffix are not written again. Writing also stops once the directory holds more
 * than 40 files. Each file is named after the current time in milliseconds and holds version, url
 * and data lines.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class RequestUploader implements Runnable {
   Map<String, Object> data;
   boolean cached;
   private WeakReference<Context> contextRef;
   private String url;
   final SdkCore owner;

   private RequestUploader(SdkCore owner, String url, Map data, Context context, boolean cached) {
      this.owner = owner;
      this.contextRef = null;
      this.url = url;
      this.data = data;
      this.contextRef = new WeakReference<>(context);
      this.cached = cached;
   }

   /**
    * The byte parameter is ignored; it only selects this constructor over the private one.
    */
   RequestUploader(SdkCore owner, String url, Map data, Context context, boolean cached, byte marker) {
      this(owner, url, data, context, cached);
   }

   @Override
   public final void run() {
      OutputStreamWriter writer = null;
      String json = null;

      try {
         // A non-string value under "appsflyerKey" throws ClassCastException, which the Throwable
         // handler logs.
         String devKey = (String)this.data.get("appsflyerKey");
         json = new JSONObject(this.data).toString();
         SdkCore.sendRequest(this.owner, this.url, json, devKey, this.contextRef, null, this.cached);
      } catch (IOException ioException) {
         SdkLogger.error(ioException);
         // The URL check keeps a failed resend from being stored a second time.
         if (json != null && this.contextRef != null && !this.url.contains("&isCachedRequest=true&timeincache=")) {
            // Store the failed request so it can be resent later
            CacheStore.getInstance();
            CachedRequest request = new CachedRequest(this.url, json, "4.7.1");
            Context context = this.contextRef.get();

            try {
               File cacheDir = CacheStore.getCacheDir(context);
               // When the directory is missing it is only created, and this failed request is not
               // written.
               if (!cacheDir.exists()) {
                  cacheDir.mkdir();
               } else {
                  File[] files = cacheDir.listFiles();
                  // Up to 40 existing files still allows a write, so the directory can reach 41
                  // files. A null listing also allows the write.
                  if (files == null || files.length <= 40) {
                     // Two failures in the same millisecond share one file, because the stream
                     // below opens in append mode.
                     File file = new File(CacheStore.getCacheDir(context), Long.toString(System.currentTimeMillis()));
                     file.createNewFile();
                     writer = new OutputStreamWriter(new FileOutputStream(file.getPath(), true));
                     writer.write("version=");
                     writer.write(request.version);
                     // 10 is the newline character, so each field ends its own line.
                     writer.write(10);
                     writer.write("url=");
                     writer.write(request.url);
                     writer.write(10);
                     writer.write("data=");
                     writer.write(request.data);
                     writer.write(10);
                     writer.flush();
                  }
               }
            } catch (Exception ignored) {
            } finally {
               // Errors while writing are dropped above, but the writer is still closed here.
               if (writer != null) {
                  try {
                     writer.close();
                  } catch (IOException ignored) {
                  }
               }

            }

            ioException.getMessage();
            SdkLogger.error(ioException);
         }
      } catch (Throwable throwable) {
         throwable.getMessage();
         SdkLogger.error(throwable);
      }

   }
}
