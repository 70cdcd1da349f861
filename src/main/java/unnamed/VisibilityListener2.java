/*
 * Receives, once a toolbar slide ends, the visibility state it was heading to.
 */
package unnamed;

interface VisibilityListener2 {
    void onVisibilityChanged(boolean visible);
}
