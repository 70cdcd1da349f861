/*
 * A callback with a single method, called with no arguments when a click happens.
 */
package unnamed;

public interface ClickCallback {
    void onClick();
}
