/*
 * Receives a throttled call's outcome: response details on success, or a failure report.
 */
package unnamed;

public interface CallResultListener {
  void onSuccess(String originalUrl, String finalUrl, int responseCode, long expiresAt,
      int flags, String[] headers, byte[] cookie, String protocol);

  void onFailure(boolean internal, char code, int description);
}
