/*
 * One-shot Runnable that passes its URL, dev key and app id to SdkCore.sendTrackingRequest and
 * then shuts down its executor. The session token stays null and cacheable stays true, because
 * only the constructor sets them.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

final class RequestSender implements Runnable {
 final SdkCore owner;
 private String appId;
 private boolean cacheable;
 private WeakReference<Context> contextRef;
 private ExecutorService executor;
 private String sessionToken;
 private String url;
 private String devKey;

 private RequestSender(SdkCore owner, WeakReference<Context> contextRef, String url, String devKey, String appId, ExecutorService executor) {
  this.owner = owner;
  this.contextRef = contextRef;
  this.sessionToken = null;
  this.url = url;
  this.devKey = devKey;
  this.appId = appId;
  this.cacheable = true;
  this.executor = executor;
 }

 /**
  * The byte parameter is ignored; it only selects this package-visible constructor over the
  * private one.
  */
 RequestSender(SdkCore owner, WeakReference contextRef, String url, String devKey, String appId, ExecutorService executor, byte marker) {
  this(owner, contextRef, url, devKey, appId, executor);
 }

 @Override
 public final void run() {
  // If the context has been collected, null is passed on.
  SdkCore.sendTrackingRequest(this.owner, this.contextRef.get(), this.sessionToken, this.url, this.devKey, this.appId, this.cacheable);
  this.executor.shutdown();
 }
}
