/*
 * Pairs a thumbnail URL with the id used to report its downloaded path.
 */
package unnamed;

final class ThumbnailDownloadRequest {
  public final String callbackId;
  public final String url;

  ThumbnailDownloadRequest(String callbackId, String url) {
    this.callbackId = callbackId;
    this.url = url;
  }
}
