/*
 * Builds an update-check URL from the app identity and device properties, fetches it over HTTPS
 * and parses the JSON reply into an UpdateInfo. requestUpdateInfo opens the connection under lock,
 * so cancel() from another thread can disconnect it or stop it from opening. It always calls
 * cancel() when it finishes, which makes each instance good for one request.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class for building and sending requests to the update server and parsing the response
 */
public final class UpdateCheckRequest {
  private static final int TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(30);

  private final Object lock = new Object();
  private final String baseUrl;
  private final AppSignature appIdentity;
  private final String branding;
  private final String channelId;
  private final String distributionSource;
  /**
   * Sent as If-Modified-Since when positive, so the server may answer 304.
   */
  private final long byteOffset;
  private final String source;
  private final String product;

  private HttpConnection connection;
  private boolean cancelled;

  public UpdateCheckRequest(String baseUrl, AppSignature appIdentity, String branding,
      String channelId, long byteOffset, String distributionSource, String source, String product) {
    this.baseUrl = baseUrl;
    this.appIdentity = appIdentity;
    this.branding = branding;
    this.channelId = channelId;
    this.byteOffset = byteOffset;
    this.distributionSource = distributionSource;
    this.source = source;
    this.product = product;
  }

  /**
   * Returns the parsed info on 200 and null on 304, meaning nothing changed since byteOffset; any
   * other status throws HttpStatusException.
   */
  public final UpdateInfo requestUpdateInfo() throws IOException, JSONException {
    try {
      StringBuilder builder = new StringBuilder(baseUrl);
      builder.append("?");
      IoUtils.appendParam(builder, "product", product);
      IoUtils.appendParam(builder, "package", appIdentity.packageName);
      IoUtils.appendParam(builder, "android_api_version", Build.VERSION.SDK_INT);
      IoUtils.appendParam(builder, "version_code", appIdentity.versionCode);
      IoUtils.appendParam(builder, "branding", branding);
      // The channel parameter is left out entirely when no channel is set.
      if (channelId != null) {
        IoUtils.appendParam(builder, "branding_channel_id", channelId);
      }
      IoUtils.appendParam(builder, "android_fingerprint", Build.FINGERPRINT);
      final String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
      IoUtils.appendParam(builder, "device", deviceName);

      List<String> deviceAbis;
      // SUPPORTED_ABIS exists from API 21; older devices report up to two ABIs, the second only
      // when non-empty, and each ABI becomes its own repeated abi parameter.
      if (Build.VERSION.SDK_INT >= 21) {
        deviceAbis = Arrays.asList(Build.SUPPORTED_ABIS);
      } else {
        deviceAbis = new ArrayList<String>(2);
        deviceAbis.add(Build.CPU_ABI);
        if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
          deviceAbis.add(Build.CPU_ABI2);
        }
      }
      for (String s : deviceAbis) {
        IoUtils.appendParam(builder, "abi", s);
      }
      IoUtils.appendParam(builder, "certificate", appIdentity.getHash());
      IoUtils.appendParam(builder, "distribution_source", distributionSource);
      IoUtils.appendParam(builder, "source", source);

      final String url = builder.toString();

      synchronized (lock) {
        // Checked under the same lock as cancel(), so a cancel before this point keeps the
        // connection from opening; because the finally block sets the flag, a second call on the
        // same instance always fails here.
        if (cancelled) {
          throw new IOException("Cancelled");
        }
        connection = HttpConnection.open(new URL(url));
        if (!(connection.urlConnection instanceof HttpsURLConnection)) {
          throw new InsecureConnectionException();
        }
      }
      connection.setFollowRedirects(true);
      connection.setTimeout(TIMEOUT_MS);
      connection.applyDefaults();
      connection.applyHeaders();
      if (byteOffset > 0) {
        connection.setIfModifiedSince(byteOffset);
      }
      final int responseCode = connection.getResponseCode();
      if (responseCode == 200) {
        return parseResponse(connection.getInputStream());
      } else if (responseCode != 304) {
        throw new HttpStatusException(responseCode);
      }
      return null;
    } finally {
      // Disconnects and marks the request cancelled on every exit, after parseResponse has read
      // the body.
      cancel();
    }
  }

  public final void cancel() {
    synchronized (lock) {
      if (connection != null) {
        connection.disconnect();
      }
      cancelled = true;
    }
  }

  /**
   * Reads the whole body as a string before parsing; the stream is closed even when the JSON is
   * malformed, and the JSONException reaches the caller.
   */
  private static UpdateInfo parseResponse(InputStream in) throws IOException, JSONException {
    try {
      final String jsonStr = IoUtils.readFully(in);
      return UpdateInfo.fromJson(new JSONObject(jsonStr));
    } finally {
      IoUtils.closeQuietly(in);
    }
  }
}
