/*
 * Readiness callback: true after the initial load (or on late registration), false after each
 * pushed update.
 */
package unnamed;

public interface ContentListener {
    void onReady(boolean wasCreated);
}
