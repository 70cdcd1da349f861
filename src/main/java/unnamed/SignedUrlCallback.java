/*
 * Reports either a signed URL, which may be null, or an error message.
 */
package unnamed;

interface SignedUrlCallback {
  void onSuccess(String url);
  void onError(String error);
}
