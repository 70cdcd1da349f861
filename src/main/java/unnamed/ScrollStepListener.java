/*
 * Receives each whole-number, direction-signed scroll step produced by EdgeScrollAnimator.
 */
package unnamed;

public interface ScrollStepListener {
    void scrollBy(int dy);
}
