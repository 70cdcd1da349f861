/*
 * Listener with two callbacks: one reports a new enabled state, the other reports completion.
 */
package unnamed;

public interface StateListener4 {
    void onFinished();

    void onStateChanged(boolean enabled);
}
