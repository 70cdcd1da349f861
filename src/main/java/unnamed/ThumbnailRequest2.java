package unnamed;

/**
 * Pairs a download URL with the id used to report its result.
 */
final class ThumbnailRequest2 {
  public final String callbackId;
  public final String url;

  ThumbnailRequest2(String callbackId, String url) {
    this.callbackId = callbackId;
    this.url = url;
  }
}
