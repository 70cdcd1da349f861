/*
 * Declares a single no-argument hook to call when some work completes.
 */
package unnamed;

public interface Callback {
    void onComplete();
}
