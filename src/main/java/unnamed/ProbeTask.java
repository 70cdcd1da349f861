/*
 * One background request to a probe URL chosen by attempt number; the answer is classified as a
 * ProbeResult and applied to the owning CaptivePortalProbe on completion. probe runs off the main
 * thread and writes only this task's redirectUrl. onPostExecute then clears owner.task and either
 * retries with backoff, records the portal URL or marks the network connected.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;

final class ProbeTask extends AsyncTask<Void, Void, ProbeResult> {
  private final int attempt;
  final CaptivePortalProbe owner;
  /**
   * Portal URL found by probe and cleaned in onPostExecute; it may stay null.
   */
  private String redirectUrl;

  ProbeTask(CaptivePortalProbe owner, int attempt) {
    this.owner = owner;
    this.attempt = attempt;
  }

  private ProbeResult probe() {
    HttpConnection conn = null;
    InputStream is = null;

    try {
      conn = HttpConnection.open(new URL(CaptivePortalProbe
        .probeUrls[(attempt % CaptivePortalProbe.probeUrls.length)]));

      // Redirects are not followed, so a 3xx answer and its Location header stay visible.
      conn.setFollowRedirects(false);

      int timeoutMs = CaptivePortalProbe
        .timeoutsMs[(attempt % CaptivePortalProbe.timeoutsMs.length)];

      conn.setReadTimeout(timeoutMs);

      conn.setConnectTimeout(timeoutMs);

      conn.connect();

      is = conn.getInputStream();

      // 204 is the only NORMAL answer; any other status that gets this far counts as a portal,
      // with or without a redirect URL.
      int statusCode = conn.getResponseCode();

      if (statusCode == 204) {
        return ProbeResult.NORMAL;
      }

      redirectUrl = conn.getHeaderField("location");

      // A 3xx is reported as a portal at once, even when Location is missing.
      if ((statusCode >= 300) && (statusCode < 400)) {
        return ProbeResult.HOTSPOT;
      }

      if (TextUtils.isEmpty(redirectUrl)) {
        redirectUrl = CaptivePortalProbe.parseRefreshHeader(conn.getHeaderField("refresh"));
      }

      // A cancelled task skips reading the body.
      if (isCancelled()) {
        return ProbeResult.CANCEL;
      }

      if (TextUtils.isEmpty(redirectUrl)) {
        // Reads at most 8192 bytes and loops because one read may return fewer; the bytes are
        // decoded with the platform default charset.
        byte[] buffer = new byte[8192];
        int bufPos = 0;

        while (bufPos < 8192) {
          int bytesRead = is.read(buffer, bufPos, 8192 - bufPos);

          if (bytesRead < 0) {
            break;
          }

          bufPos += bytesRead;
        }

        redirectUrl = CaptivePortalProbe.parseMetaRefresh(new String(buffer, 0, bufPos));
      }

      return ProbeResult.HOTSPOT;
    } catch (SocketTimeoutException e) {
      return ProbeResult.ERROR_TIMEOUT;
    } catch (IOException e) {
      return ProbeResult.ERROR;
    } finally {
      // The finally block runs for every result, including the early returns.
      AppUtils.closeQuietly(is);

      if (conn != null) {
        conn.disconnect();
      }
    }
  }

  @Override
  protected final ProbeResult doInBackground(Void... params) {
    return probe();
  }

  @Override
  protected final void onPostExecute(ProbeResult result) {
    // Cleared first, so event handlers and checkCaptivePortal see no running task.
    owner.task = null;

    switch (result) {
      case CANCEL:
        break;
      case NORMAL:
        owner.resetState();
        owner.connected = true;

        EventBus.post(new ProbeCompletedEvent(true));
        break;
      case ERROR:
        // Other I/O errors retry only while attempt + 1 is below the two probe URLs. Example:
        // attempt 0 retries as attempt 1 on the other URL, while attempt 1 reports failure.
        if (owner.active) {
          if (attempt + 1 < CaptivePortalProbe.probeUrls.length) {
            if (owner.retryWithBackoff(attempt + 1)) {
              break;
            }
          }
        }
        EventBus.post(new ProbeCompletedEvent(false));
        break;
      case ERROR_TIMEOUT:
        // Timeouts keep retrying until retryWithBackoff refuses at attempt 10.
        if (owner.active) {
          if (owner.retryWithBackoff(attempt + 1)) {
            break;
          }
        }
        EventBus.post(new ProbeCompletedEvent(false));
        break;
      case HOTSPOT:
        owner.connected = false;

        // Uses the same index as probe, so the URL stripped is the one that was requested; a null
        // redirect becomes the probe URL itself.
        redirectUrl = CaptivePortalProbe.stripAll(redirectUrl,
          CaptivePortalProbe.probeUrls[(attempt % CaptivePortalProbe.probeUrls.length)],
          CaptivePortalProbe.probeHosts[(attempt % CaptivePortalProbe.probeHosts.length)],
          CaptivePortalProbe.encodedUrls[(attempt % CaptivePortalProbe.encodedUrls.length)],
          CaptivePortalProbe.doubleEncodedUrls[
            (attempt % CaptivePortalProbe.doubleEncodedUrls.length)
            ]);

        owner.portalUrl = redirectUrl;
        owner.portalDetected = true;

        // Posted now only after onFlushRequest has set redirectPending; otherwise it is held for
        // that handler.
        if ((owner.redirectPending) && (!owner.suppressNotify)) {
          EventBus.post(new NamedPredicate(redirectUrl, owner.matcher));
        } else {
          owner.redirectUrl = redirectUrl;
        }

        EventBus.post(new ProbeCompletedEvent(true));
        break;
      default:
        break;
    }

    // Only a NORMAL result sets connected here, and HOTSPOT clears it, so after a portal the
    // checking flag stays raised.
    if (owner.connected) {
      owner.listener.setChecking(false);
    }
  }
}
