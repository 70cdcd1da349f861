/*
 * Detects a captive portal on the current network by requesting a known URL that should answer
 * with status 204, and records what it finds. scheduleProbe cancels any earlier ProbeTask, posts
 * the new one to ProbeHandler with a delay and tells the ProbeStateListener that checking has
 * started. ProbeTask then reports back by writing the fields connected, portalDetected, portalUrl
 * and redirectUrl. Redirect targets come from a Location header, a Refresh header or an HTML meta
 * refresh tag, and the static helpers strip the probe URL out of them. These fields are plain,
 * with no locking, and are shared with ProbeTask, ProbeEventHandler and ConnectivityMonitor.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CaptivePortalProbe {
  /**
   * Indexed by attempt modulo their length, so consecutive attempts alternate between the two
   * probe URLs.
   */
  static final String[] probeUrls;
  static final String[] probeHosts;
  static final String[] encodedUrls;
  static final String[] doubleEncodedUrls;

  /**
   * Connect and read timeout per attempt, picked by attempt % 3: attempts 0 and 1 get 5000 ms,
   * attempt 2 gets 15000 ms, and attempt 3 starts over at 5000 ms.
   */
  static final int[] timeoutsMs;
  /**
   * Upper bound on the delay that retryWithBackoff chooses.
   */
  static final long maxBackoffMs;

  private static final Pattern refreshHeaderPattern;
  private static final Pattern metaTagPattern;
  private static final Pattern httpEquivPattern;
  private static final Pattern contentPattern;

  static {
    probeUrls = new String[] {
      "http://mini5.opera-mini.net/generate_204",
      "http://connectivitycheck.android.com/generate_204"
    };

    // The three derived arrays share the indexes of probeUrls, so entry i of each describes the
    // same probe URL.
    probeHosts = new String[probeUrls.length];
    encodedUrls = new String[probeUrls.length];
    doubleEncodedUrls = new String[probeUrls.length];

    for (int i = 0; i < probeUrls.length; i++) {
      probeHosts[i] = StringUtils.stripScheme(probeUrls[i]);
      encodedUrls[i] = encodeUrl(probeUrls[i]);
      // Entry i here is the URL-encoded form of probeHosts[i], which stripAll pairs with the
      // encoded full URL.
      doubleEncodedUrls[i] = encodeUrl(probeHosts[i]);
    }

    timeoutsMs = new int[] {
      (int) TimeUnit.SECONDS.toMillis(5L),
      (int) TimeUnit.SECONDS.toMillis(5L),
      (int) TimeUnit.SECONDS.toMillis(15L)
    };

    maxBackoffMs = TimeUnit.SECONDS.toMillis(5L);

    refreshHeaderPattern = Pattern.compile(
      "^[0-9]+;\\s*url\\s*=\\s*([^\\s;]+)",
      Pattern.CASE_INSENSITIVE
    );

    // metaTagPattern captures the attributes of each meta tag; the next two patterns check them
    // for http-equiv refresh and for a double-quoted content value.
    metaTagPattern = Pattern.compile("<meta([^>]+)>", Pattern.CASE_INSENSITIVE);
    httpEquivPattern = Pattern.compile("http-equiv\\s*=\\s*\"?refresh\"?", Pattern.CASE_INSENSITIVE);
    contentPattern = Pattern.compile("content\\s*=\\s*\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);
  }

  /**
   * Runs queued probes through messages with what 1, which cancelProbe removes.
   */
  private final Handler handler = new ProbeHandler(this);

  public final ContentMatcher matcher;
  final ProbeStateListener listener;
  ProbeTask task;
  /**
   * connected is set true only by a NORMAL probe result; active is set by
   * ConnectivityMonitor.onChanged while a connected Wi-Fi kind is present.
   */
  boolean connected;
  boolean active;
  boolean portalDetected;
  String portalUrl;
  /**
   * redirectPending and suppressNotify decide whether a detected portal URL is posted at once or
   * held in redirectUrl until ProbeEventHandler.onFlushRequest runs.
   */
  public boolean redirectPending;
  public String redirectUrl;
  public boolean suppressNotify;
  Random random;

  CaptivePortalProbe(ProbeStateListener stateListener) {
    listener = stateListener;
    matcher = new ProbeMatcher(this);
    EventBus.register(new ProbeEventHandler(this));
  }

  /**
   * Returns null when the value is null or does not match refreshHeaderPattern.
   */
  static String parseRefreshHeader(String refreshValue) {
    if (refreshValue != null) {
      Matcher matcher = refreshHeaderPattern.matcher(refreshValue);

      if (matcher.find()) {
        return matcher.group(1);
      }
    }

    return null;
  }

  // Cuts the snippet out at index; when it is the value of a query parameter,
  // the whole "key=value" parameter is removed.
  private static String removeAtIndex(String url, int index, String snippet) {
    // Example: url "p?a=X&b=2", snippet "X", index 4: the scan back finds '?' at 1, and the '&'
    // after the value moves the cut to [2,6), giving "p?b=2". For "p?b=2&a=X" the '&' at 5 is cut
    // together with the parameter, also giving "p?b=2".
    if (index > 0 && url.charAt(index - 1) == '=') {
      for (int i = index - 2; i >= 0; i--) {
        char c = url.charAt(i);

        if (c == '&' || c == '?') {
          int endIndex = index + snippet.length();

          if (endIndex < url.length() && url.charAt(endIndex) == '&') {
            i++;
            endIndex++;
          }

          return url.substring(0, i) + url.substring(endIndex);
        }
      }
    }

    // Reached when the snippet is not a parameter value, or when no '&' or '?' comes before its
    // '='.
    return url.substring(0, index) + url.substring(index + snippet.length());
  }

  /**
   * Returns null when the snippet is absent, which is how stripAll knows to stop its loop.
   */
  private static String removeFirst(String url, String fullUrl, String snippet) {
    int index = url.indexOf(snippet);

    if (index == -1) {
      return null;
    }

    int prefixLength = fullUrl.length() - snippet.length();

    if (index >= prefixLength && url.substring(index - prefixLength, index).equals(
      fullUrl.substring(0, prefixLength))) {
      return removeAtIndex(url, index - prefixLength, fullUrl);
    }

    return removeAtIndex(url, index, snippet);
  }

  // Strips every occurrence of the probe URL (plain or URL-encoded) from the
  // redirect target; without a redirect target the probe URL itself is used.
  static String stripAll(String url, String probeUrl, String encodedHost, String encodedUrl,
    String doubleEncodedUrl) {
    if (!TextUtils.isEmpty(url)) {
      String newUrl;

      // Each pass removes one occurrence, trying the plain pair first and the encoded pair only
      // when the plain one is absent; the loop ends once neither is found.
      do {
        newUrl = removeFirst(url, probeUrl, encodedHost);

        if (newUrl == null && encodedUrl != null && doubleEncodedUrl != null) {
          newUrl = removeFirst(url, encodedUrl, doubleEncodedUrl);

          if (newUrl == null) {
            break;
          }
        }

        url = newUrl;
      } while (true);

      return url;
    } else {
      return probeUrl;
    }
  }

  // Reschedules the probe after a random exponential backoff, up to 10 attempts.
  boolean retryWithBackoff(int attempt) {
    // The delay is 128 ms times a random integer below 2^attempt, capped at maxBackoffMs. Example:
    // attempt 3 gives 0 to 896 ms, while attempt 6 could give 8064 ms, which is cut to 5000. From
    // attempt 10 on it returns false, and the caller reports failure.
    if (attempt < 10) {
      // random is created on the first retry.
      if (random == null) {
        random = new Random();
      }

      long backoffMs = 128L * random.nextInt(1 << attempt);
      scheduleProbe(Math.min(maxBackoffMs, backoffMs), attempt);

      return true;
    }

    return false;
  }

  /**
   * Only the first meta tag with http-equiv refresh and a content attribute is used; if that
   * content does not parse, null is returned and later tags are not checked.
   */
  static String parseMetaRefresh(String html) {
    Matcher metaTagMatcher = metaTagPattern.matcher(html);

    while (metaTagMatcher.find()) {
      String metaTagAttributes = metaTagMatcher.group(1);

      Matcher httpEquivMatcher = httpEquivPattern.matcher(metaTagAttributes);
      if (httpEquivMatcher.find()) {
        Matcher contentMatcher = contentPattern.matcher(metaTagAttributes);
        if (contentMatcher.find()) {
          return parseRefreshHeader(contentMatcher.group(1));
        }
      }
    }

    return null;
  }

  private static String encodeUrl(String url) {
    try {
      // Every Java platform must support UTF-8, so the catch is not expected to run; if it did,
      // the entry would stay null.
      return URLEncoder.encode(url, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return null;
    }
  }

  final void resetState() {
    // Acts only after a portal was detected: it clears the portal fields and posts the two events
    // once.
    if (portalDetected) {
      portalUrl = null;
      portalDetected = false;
      redirectUrl = null;

      EventBus.post(new PortalClearedEvent());
      EventBus.post(new PortalResetEvent());
    }
  }

  final void cancelProbe() {
    // cancel(true) may interrupt a running request; removing message 1 stops ProbeHandler from
    // starting a task that is still queued.
    if (task != null) {
      task.cancel(true);
      task = null;
      handler.removeMessages(1);
    }

    // A held redirectUrl is a portal result that was never posted; it is dropped with the rest of
    // the portal state, and resetState does nothing unless portalDetected is set.
    if (redirectUrl != null) {
      resetState();
    }
  }

  final void scheduleProbe(long delayMs, int attempt) {
    // Cancelling first keeps at most one task per probe; ProbeHandler runs only the task stored in
    // the task field, so a stale message cannot start a replaced task.
    cancelProbe();

    task = new ProbeTask(this, attempt);

    Message msg = handler.obtainMessage(1, task);
    handler.sendMessageDelayed(msg, delayMs);

    // Raised here and lowered by ProbeTask only after a NORMAL result.
    listener.setChecking(true);
  }

  final void startProbe() {
    // Starts attempt 0 after one second.
    scheduleProbe(1000L, 0);
  }
}
