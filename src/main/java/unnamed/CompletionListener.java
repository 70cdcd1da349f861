/*
 * Callback that receives progress counts and a final completion notice.
 */
package unnamed;

public interface CompletionListener {
  void onProgressCount(int count);

  void onComplete();
}
